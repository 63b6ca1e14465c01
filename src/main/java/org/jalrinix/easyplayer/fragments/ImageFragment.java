/*
 * Shows one picture file. newInstance keeps the Uri in the arguments so it survives recreation of
 * the fragment, and onCreateView decodes the file into the layout's image view at full size.
 */
package org.jalrinix.easyplayer.fragments;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solvifen.rtsp.player.databinding.FragmentImageBinding;

/**
 * Shows one picture file full screen through the fragment_image layout.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_URI = "uri";

    public static ImageFragment newInstance(Uri uri) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentImageBinding binding = FragmentImageBinding.inflate(inflater, container, false);
        Uri uri = getArguments().getParcelable(ARG_URI);
        // Only the Uri's path is used, so it must name a local file; decodeFile returns null for
        // an unreadable file, and the view then shows nothing.
        binding.galleryImageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        return binding.getRoot();
    }
}

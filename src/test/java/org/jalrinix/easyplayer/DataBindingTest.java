/*
 * Checks the data binding mappers against the app's layouts under Robolectric. Each listed layout
 * is inflated through DataBindingUtil and must give its own binding class, with the binding as the
 * root's tag and every public View field filled. Two further tests check the error text bind gives
 * for a wrong or missing tag, and the null result for a layout no mapper knows.
 */
package org.jalrinix.easyplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

import org.jalrinix.easyplayer.databinding.ActivityAboutBinding;
import org.jalrinix.easyplayer.databinding.ActivityAboutBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityMainBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityMediaFilesBindingImpl;
import org.jalrinix.easyplayer.databinding.ActivityPlayListBindingImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvifen.rtsp.player.databinding.ActivitySettingBinding;
import org.solvifen.rtsp.player.databinding.FragmentImageBinding;
import org.solvifen.rtsp.player.databinding.FragmentMediaFileBinding;
import org.solvifen.rtsp.player.databinding.ImagePickerItemBinding;
import org.solvifen.rtsp.player.databinding.VideoSourceItemBinding;
import org.solvifen.rtsp.player.databinding.YuvExportActivityBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void everyLayoutOfTheMapperBindsToItsClassWithItsViews() throws Exception {
        // Each row pairs a layout id with the exact class its binding must be. Some are Impl
        // classes of this app and others come from the other package's mappers. Inflating a layout
        // added to a mapper but missing here goes unchecked.
        Object[][] layouts = {
                {R.layout.activity_about, ActivityAboutBindingImpl.class},
                {R.layout.activity_main, ActivityMainBindingImpl.class},
                {R.layout.activity_media_files, ActivityMediaFilesBindingImpl.class},
                {R.layout.activity_play_list, ActivityPlayListBindingImpl.class},
                {R.layout.activity_setting, ActivitySettingBinding.class},
                {R.layout.fragment_image, FragmentImageBinding.class},
                {R.layout.fragment_media_file, FragmentMediaFileBinding.class},
                {R.layout.image_picker_item, ImagePickerItemBinding.class},
                {R.layout.video_source_item, VideoSourceItemBinding.class},
                {R.layout.yuv_export_activity, YuvExportActivityBinding.class},
        };
        for (Object[] layout : layouts) {
            // A null parent and attachToRoot false make the returned binding's root the inflated
            // layout itself.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertEquals(layout[1], binding.getClass());
            // Identity, not equals: the root's tag must be this binding object.
            assertTrue(binding.getRoot().getTag() == binding);
            // Any public View field left null, for example from an id missing in the layout, fails
            // with a message naming class and field.
            for (Field field : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    assertNotNull(layout[1] + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void aRootWithAWrongTagGetsTheMappersError() {
        // The layout is inflated plainly, without DataBindingUtil, so bind sees only the tag set
        // by hand below.
        View root = inflater.inflate(R.layout.activity_about, null, false);
        // A tag from another layout must be rejected with the exact message naming both layouts.
        root.setTag("layout/activity_main_0");
        try {
            ActivityAboutBinding.bind(root);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_about is invalid. Received: layout/activity_main_0", e.getMessage());
        }
        // With no tag at all, bind fails with a different message, caught as any RuntimeException.
        root.setTag(null);
        try {
            ActivityAboutBinding.bind(root);
            fail();
        } catch (RuntimeException e) {
            assertEquals("view must have a tag", e.getMessage());
        }
    }

    @Test
    public void aLayoutUnknownToEveryMapperGivesNoBinding() {
        // A platform layout carries no binding tag, so inflate returns null instead of throwing.
        assertNull(DataBindingUtil.inflate(inflater, android.R.layout.simple_list_item_1, null, false));
    }
}

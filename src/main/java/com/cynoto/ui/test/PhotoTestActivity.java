/*
 * A test screen with one button that opens PhotoScanActivity on four sample image URLs, passed as
 * a string array under "image_urls" with index 0 under "image_index".
 */
package com.cynoto.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynoto.R;
import com.cynoto.ui.storage.PhotoScanActivity;

public class PhotoTestActivity extends Activity {

    /**
     * Sent as a whole in the intent; index 0 in the click handler refers to the first entry here.
     */
    String[] imageUrls = new String[]{
        "http://img3.3lian.com/2006/013/08/20051105154951180.gif",
        "http://img0.bdstatic.com/img/image/shouye/leimu/mingxing2.jpg",
        "http://d.hiphotos.baidu.com/album/w%3D2048/sign=14b0934b78310a55c424d9f4837d42a9/a8014c086e061d95e9fd3e807af40ad163d9cacb.jpg",
        "http://img5.imgtn.bdimg.com/it/u=394077717,3352361402&fm=23&gp=0.jpg",
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.click).setOnClickListener(new PhotoClickListener(this));
    }

    /** Opens the photo viewer on the sample pictures, at the first. */
    static class PhotoClickListener implements View.OnClickListener {
        /**
         * Kept so the static listener can read imageUrls and start the viewer from the activity.
         */
        private final PhotoTestActivity activity;

        PhotoClickListener(PhotoTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PhotoScanActivity.class);
            intent.putExtra("image_urls", activity.imageUrls);
            intent.putExtra("image_index", 0);
            activity.startActivity(intent);
        }
    }
}

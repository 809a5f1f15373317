/*
 * Plays the video whose address comes in the "video_url" intent extra, full screen, in a VideoView
 * built in code. A MediaController gives pause and seek, and playback starts at once.
 */
package com.selnotec.matrimonial.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.selnotec.matrimonial.BaseActivity;

public class VideoPlayer extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
        video.start();
    }
}

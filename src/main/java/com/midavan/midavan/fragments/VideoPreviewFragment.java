/*
 * Inflates a VideoView, points it at the URL given to newInstance and starts playback as soon as
 * the view is created. A MediaController is anchored to the view for the user's play and seek
 * controls.
 */
package com.midavan.midavan.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.midavan.midavan.R;

/**
 * Plays a slope's preview video, shown by SlopeActivity over the slope list.
 */
public class VideoPreviewFragment extends Fragment {

    /**
     * Key of the URL in the arguments bundle. newInstance and onCreateView must use the same key.
     */
    private static final String ARG_URL = "url";

    /**
     * The URL travels in the arguments bundle so that it is restored when the fragment is
     * recreated.
     */
    public static VideoPreviewFragment newInstance(String url) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_preview, container, false);

        VideoView videoView = (VideoView) v.findViewById(R.id.preview_video);
        // Precondition: the fragment must come from newInstance, the only place that sets the
        // arguments read here.
        videoView.setVideoURI(Uri.parse(getArguments().getString(ARG_URL)));
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Called before the view is attached. VideoView holds the request and begins playing once
        // the video is prepared.
        videoView.start();
        return v;
    }
}

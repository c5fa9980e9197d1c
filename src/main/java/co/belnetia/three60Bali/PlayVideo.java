/*
 * Plays the video whose address arrives in the extra videoPath, with standard playback controls
 * anchored to the video view. Playback begins only once the player reports it is prepared.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PlayVideo extends Activity {

    VideoView myVideo;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        myVideo = (VideoView) findViewById(R.id.videoView);
        // The intent must carry extras holding videoPath; the string is parsed as given.
        path = getIntent().getExtras().getString("videoPath");
        Uri uri = Uri.parse(path);

        try {
            //set the uri of the video to be played
            myVideo.setVideoURI(uri);

            MediaController mediaController = new MediaController(this);
            myVideo.setMediaController(mediaController);
            mediaController.setAnchorView(myVideo);

        }catch (Exception e){
            e.printStackTrace();
        }
        // VideoView prepares asynchronously, so start is called from this callback rather than
        // right after setVideoURI.
        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                myVideo.start();
            }
        });
    }
}

/*
 * Stand-in for the ijkplayer / Mudu player API (tv.danmaku.ijk.media.muduplayer), written from this
 * app's calls. A device stand-in: there is no video decoder here, so nothing is played.
 * IMediaPlayer: the player handed to the listeners, and the listener types the app sets on
 * MuduVideoView.
 */
package tv.danmaku.ijk.media.muduplayer;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}

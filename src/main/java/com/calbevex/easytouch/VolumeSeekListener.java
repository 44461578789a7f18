/*
 * Volume slider handler for the panel. When a slider is released, it maps the slider's view id to
 * an audio stream and sets that stream to the slider position.
 */
package com.calbevex.easytouch;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.xbd.dfmc.R;

final class VolumeSeekListener
    implements OnSeekBarChangeListener
{
    final EasyTouchService service;

    VolumeSeekListener(EasyTouchService easytouchservice){
    	service = easytouchservice;
    }
    
    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        int streamType;
        // The slider id picks the stream; an id not listed here falls back to the media stream.
        switch (seekbar.getId()) {
            case R.id.sb_volumn_ringer:
                streamType =AudioManager.STREAM_RING;
                break;
            case R.id.sb_volumn_media:
                streamType = AudioManager.STREAM_MUSIC;
                break;
            case R.id.sb_volumn_alarm:
                streamType = AudioManager.STREAM_ALARM;
                break;
            case R.id.sb_volumn_voice_call:
                streamType = AudioManager.STREAM_VOICE_CALL;
                break;
            default:
                streamType = AudioManager.STREAM_MUSIC;
                break;
        }
        // The position is passed as the raw volume index. This assumes each slider's maximum
        // equals the stream's maximum volume, since the index is not scaled.
        int progress = seekbar.getProgress();
        ((AudioManager) service
                .getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(streamType, progress, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }
}

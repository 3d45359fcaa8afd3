package com.garritec.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Receives the replies the music service sends for a media controller command and hands them to
 * the registered receiver. Replies that arrive while no receiver is set are dropped.
 */
public class MusicServiceResultReceiver extends ResultReceiver {

    private GetResultInterface receiver;

    public MusicServiceResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(GetResultInterface receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.getResult(resultCode, resultData);
        }
    }

    public interface GetResultInterface {
        void getResult(int resultCode, Bundle resultData);
    }
}

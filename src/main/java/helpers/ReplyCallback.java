package helpers;

import android.os.Bundle;

import com.galnonia.positivelifequotes.scheduling.MyFirebaseMessagingService;

import java.io.Serializable;

import app.tasks.ResultCallback;

/**
 * Logs how many quote rows a message wrote to the local database: kind 0 a quote added
 * (APP_NOT_INSERT), 1 a quote added with its notification (APP_NOT_TEXT), 2 a quote text replaced
 * (APP_NOT_UPDATE).
 */
public final class ReplyCallback extends ResultCallback {

    public final MyFirebaseMessagingService service;
    public final int kind;

    public ReplyCallback(MyFirebaseMessagingService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onResult(Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putString("NOT_TYPE", kind == 2 ? "APP_NOT_UPDATE" : kind == 1 ? "APP_NOT_TEXT" : "APP_NOT_INSERT");
        bundle.putString("DB_ROWS", String.valueOf(value));
        service.logEvent(bundle);
    }
}

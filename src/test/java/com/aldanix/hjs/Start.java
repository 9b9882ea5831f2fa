package com.aldanix.hjs;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;

/** The start command (README): launches the app as Android would, lets it run, and prints what it shows. */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // runs 40 steps, and on a slow machine on until the app shows something (a screen's texts or a dialog)
        for (int i = 0; i < 40 || i < 400 && texts(activity.getWindow().getDecorView()).isEmpty()
                && (dialog() == null || !dialog().isShowing()); i++) {
            idle();
            Activity next = next(activity);
            if (next != null) {
                activity = next;
            }
        }
        System.out.println("Showing: " + activity.getClass().getName());
        System.out.println("Texts: " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }
}

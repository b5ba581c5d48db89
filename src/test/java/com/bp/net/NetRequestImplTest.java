package com.bp.net;

import android.os.Looper;

import com.bp.BpApplication;
import com.bp.net.http.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class NetRequestImplTest {

    @Test
    public void serverDownIsReportedAsFailureOnTheMainThread() throws Exception {
        ContentServer.stop();
        String[] outcome = {null};
        new NetRequestImpl(NetRequest.GAMES).request(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                outcome[0] = "success";
            }

            @Override
            public void onFailure() {
                outcome[0] = Looper.myLooper() == Looper.getMainLooper() ? "failure on main" : "failure off main";
            }
        });
        for (int i = 0; i < 2000 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("failure on main", outcome[0]);
    }
}

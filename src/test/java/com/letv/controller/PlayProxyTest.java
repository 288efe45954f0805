/*
 * Drives PlayProxy through its bundle parameters and records every notice it passes to its
 * Observer callbacks. setParameter turns a bundle into a PlayProxyModel for a vod or live mode.
 * For vod, it also tells the shared PlayContext whether the video changed. requestAsync then
 * reports states as Bundles, and PlayProxyCallback feeds the proxy the play address or a play
 * error.
 */
package com.letv.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.lecloud.entity.event.PlayError;
import com.letv.controller.model.PlayProxyModel;
import com.letv.helper.LetvParamsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class PlayProxyTest {
    /**
     * Each notice is a Bundle; tests read the newest one with last().
     */
    private final List<Bundle> notices = new ArrayList<>();
    private PlayProxy proxy;

    @Before
    public void setUp() {
        // The first constructor argument is null in every test here.
        proxy = new PlayProxy(null, new PlayContext(RuntimeEnvironment.getApplication()));
        proxy.addCallback(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                notices.add((Bundle) data);
            }
        });
    }

    private Bundle live() {
        Bundle live = new Bundle();
        // With this mode value the model built below reports isLive().
        live.putInt(PlayProxy.PLAY_MODE, 4101);
        live.putString(PlayProxy.PLAY_LIVEID, "L1");
        live.putString(PlayProxy.PLAY_STREAMID, "S1");
        live.putBoolean(PlayProxy.PLAY_USEHLS, true);
        return live;
    }

    private Bundle last() {
        return notices.get(notices.size() - 1);
    }

    @Test
    public void setParameterMakesAFreshModelPerMode() {
        proxy.setParameter(LetvParamsUtils.setVodParams("u1", "v1", "c1", "151398", "n1"));
        PlayProxyModel vod = proxy.getParameter();
        // setVodParams takes its five strings in the order uuid, vuid, check code, service number
        // and play name, as the getters show.
        assertTrue(vod.isVod());
        assertEquals(Arrays.asList("u1", "v1", "c1", "151398", "n1"),
                Arrays.asList(vod.getUuid(), vod.getVuid(), vod.getCheckCode(), vod.getServiceNumber(), vod.getPlayName()));

        proxy.setParameter(live());
        PlayProxyModel live = proxy.getParameter();
        assertTrue(live.isLive());
        assertFalse(live.isVod());
        assertEquals("L1", live.getLiveId());
        assertEquals("S1", live.getStreamId());
        assertTrue(live.isUseHls());
        // The vod uuid is gone, so the live model is a new object rather than the vod one updated.
        assertNull(live.getUuid());

        // A bundle with no mode leaves the current model in place, as the very same object.
        proxy.setParameter(new Bundle());
        assertSame(live, proxy.getParameter());
    }

    @Test
    public void vodParametersForAnotherVideoMarkItChanged() {
        PlayContext context = new PlayContext(RuntimeEnvironment.getApplication());
        PlayProxy vod = new PlayProxy(null, context);
        vod.setParameter(LetvParamsUtils.setVodParams("u1", "v1", "", "151398", ""));
        vod.setParameter(LetvParamsUtils.setVodParams("u1", "v2", "", "151398", ""));
        assertTrue(context.isVideoChanged());
        // new String makes an equal but distinct "v2", so the check compares values: the video is
        // the same and is not marked changed.
        vod.setParameter(LetvParamsUtils.setVodParams("u1", new String("v2"), "", "151398", ""));
        assertFalse(context.isVideoChanged());
    }

    @Test
    public void noticesPlayAddressAndError() {
        proxy.setParameter(LetvParamsUtils.setVodParams("u1", "v1", "", "151398", ""));
        proxy.requestAsync();
        // The first notice, state 4030, comes during requestAsync. The 4002 notice with the
        // address comes only after the main looper runs.
        assertEquals(4030, notices.get(0).getInt("state"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4002, last().getInt("state"));
        assertEquals("http://127.0.0.1/vod/u1/v1", last().getString("url"));
        assertEquals("", last().getString("sid"));

        // a live request's address names its stream
        proxy.setParameter(live());
        proxy.requestAsync();
        PlayProxyCallback callback = new PlayProxyCallback(proxy);
        // The address arrives through the callback, and the resulting notice carries sid S1 rather
        // than the empty sid of the vod case.
        callback.playVideoByUrl("http://127.0.0.1/live/S1");
        assertEquals("S1", last().getString("sid"));

        // The error code 7 comes back as the string "7", and the message is the proxy's own text,
        // not the empty one passed in.
        callback.onPlayError(new PlayError(7, ""));
        assertEquals(4003, last().getInt("state"));
        assertEquals("7", last().getString("erCode"));
        assertEquals("播放代理出错了", last().getString("erMsg"));
    }
}

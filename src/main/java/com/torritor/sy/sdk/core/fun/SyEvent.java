/*
 * Gathers twenty event and callback interfaces under one type with no members of its own. A single
 * SyEvent reference reaches all of them, and an implementing class must supply every abstract
 * method they declare.
 */
package com.torritor.sy.sdk.core.fun;

import com.torritor.sy.sdk.core.fun.active.SyActiveEvent;
import com.torritor.sy.sdk.core.fun.anti.addiction.SyAntiAddictionEvent;
import com.torritor.sy.sdk.core.fun.apk.update.ApkUpdateEvent;
import com.torritor.sy.sdk.core.fun.auth.LoginEvent;
import com.torritor.sy.sdk.core.fun.box.listener.BoxEvent;
import com.torritor.sy.sdk.core.fun.cloudapp.CloudAppEvent;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorEvent;
import com.torritor.sy.sdk.core.fun.exit.popup.AppExitEventCallBack;
import com.torritor.sy.sdk.core.fun.floatball.FloatBall;
import com.torritor.sy.sdk.core.fun.floatball.FloatBallEvent;
import com.torritor.sy.sdk.core.fun.force.gift.SyForceGiftEvent;
import com.torritor.sy.sdk.core.fun.inner.ad.InnerAdEvent;
import com.torritor.sy.sdk.core.fun.pay.PayEventCallback;
import com.torritor.sy.sdk.core.fun.red.packets.RedPacketEvent;
import com.torritor.sy.sdk.core.fun.report.DataReportEvent;
import com.torritor.sy.sdk.core.fun.splash.SplashEvent;
import com.torritor.sy.sdk.core.fun.vip.VipEvent;
import com.torritor.sy.sdk.core.fun.voucher.VoucherEvent;
import com.torritor.sy.sdk.core.utils.wait.queue.WaitQueueEvent;

/**
 * The order of this list has no effect on behaviour, and a method declared with the same signature
 * in two of these interfaces needs only one implementation.
 */
public interface SyEvent
        extends PayEventCallback,
        AppExitEventCallBack,
        SyAntiAddictionEvent,
        FloatBall,
        RedPacketEvent,
        SuitAgeRemindEvent,
        VoucherEvent,
        DataReportEvent,
        SyActiveEvent,
        SyErrorEvent,
        FloatBallEvent,
        LoginEvent,
        VipEvent,
        SyForceGiftEvent,
        SplashEvent,
        WaitQueueEvent,
        ApkUpdateEvent,
        BoxEvent,
        InnerAdEvent,
        CloudAppEvent
{
}

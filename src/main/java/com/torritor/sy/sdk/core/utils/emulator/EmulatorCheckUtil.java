/*
 * Decides whether the app runs in an emulator. A qemu pipe file that exists ends the check at
 * once; otherwise seven weaker signs are counted, and three or more make an emulator. Each sign is
 * passed to the callback as soon as it is found, so the callback may hear several signs, or some
 * signs and then a false answer. Properties are read reflectively and matched lower-case by
 * substring.
 */
package com.torritor.sy.sdk.core.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells an emulator by its system properties, the qemu pipes it exposes, and the hardware a phone
 * has and an emulator usually lacks.
 */
public class EmulatorCheckUtil {

    /**
     * Checked in this order; the first existing file is reported and decides the answer alone.
     */
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe"};

    /**
     * Created eagerly and shared; the class keeps no state between calls.
     */
    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();

    public interface EmulatorCheckCallback {
        /**
         * Called with each sign of an emulator that was found.
         */
        void findEmulator(String emulatorInfo);
    }

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    /**
     * A qemu pipe alone, or three of the other signs, make an emulator. Reading the properties
     * goes through the hidden SystemProperties class, whose failure is thrown to the caller.
     */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) throws Exception {
        for (String pipe : PIPES) {
            if (new File(pipe).exists()) {
                callback.findEmulator(pipe);
                return true;
            }
        }
        // Each of the seven signs below adds one; for example, an empty baseband, no camera flash
        // and no light sensor give 3, so the result is true.
        int suspect = 0;
        String hardware = property("ro.hardware");
        if (contains(hardware, "goldfish", "ranchu", "vbox86", "nox", "ttvm")) {
            suspect++;
            callback.findEmulator("hardware:" + hardware);
        }
        String flavor = property("ro.build.flavor");
        if (contains(flavor, "vbox", "sdk_gphone", "sdk_x86")) {
            suspect++;
            callback.findEmulator("flavor:" + flavor);
        }
        String model = property("ro.product.model");
        if (contains(model, "google_sdk", "emulator", "android sdk built for")) {
            suspect++;
            callback.findEmulator("model:" + model);
        }
        String board = property("ro.product.board");
        if (contains(board, "goldfish", "android")) {
            suspect++;
            callback.findEmulator("board:" + board);
        }
        // A null or empty baseband property counts as a sign.
        if (TextUtils.isEmpty(property("gsm.version.baseband"))) {
            suspect++;
            callback.findEmulator("baseband:empty");
        }
        PackageManager pm = context.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            suspect++;
            callback.findEmulator("camera flash:none");
        }
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service counts the same as a missing light sensor.
        if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
            suspect++;
            callback.findEmulator("light sensor:none");
        }
        return suspect >= 3;
    }

    /**
     * The value of SystemProperties.get is cast to String; failing to load or call the class
     * throws out of readSysProperty.
     */
    private static String property(String key) throws Exception {
        Class<?> c = Class.forName("android.os.SystemProperties");
        return (String) c.getMethod("get", String.class).invoke(null, key);
    }

    /**
     * True when the lower-cased value contains any mark, so marks must be lower-case to match;
     * null or empty never matches.
     */
    private static boolean contains(String value, String... marks) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.toLowerCase();
        for (String mark : marks) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}

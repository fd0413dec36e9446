/*
 * Detects shakes from the accelerometer for any number of entries kept in one shared singleton. A
 * caller takes an id from b(), may set the position id with a(String, long, int), registers
 * thresholds and a listener under that id, and then calls a(true) to start the sensor, since
 * registering does not start it. Each sensor sample becomes one power value that is checked
 * against every entry past its start delay and sample interval, and a matching entry gets onShake.
 * Removing the last id stops the sensor. The pause flag and posId are shared by all entries.
 */
package com.meishu.sdk.platform.ms.splash;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.meishu.sdk.core.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 摇一摇检测：监听加速度传感器，按登记的阈值判断。
 * 每次采样的力度为加速度减去重力；达到 power_index 的采样累计到 power_count 次触发 code 1，
 * 单次达到 power_index2 触发 code 2。登记后的 delay 内及两次采样间隔不足 updateTime 时不计。
 */
public class ShakeUtil implements SensorEventListener {
    private static final String TAG = "ShakeUtil";
    private static final ShakeUtil INSTANCE = new ShakeUtil();

    public interface c {
        void onShake(int code, boolean manualTrigger, int rawShakeValue, ShakeResult result);
    }

    private static class Entry {
        double powerIndex2;
        double powerIndex;
        int updateTime;
        long startAt;
        int count;
        String posId;
        c listener;
        long lastSample;
        int hits;
    }

    /**
     * Starts at 0, so the first id handed out is 1; incrementAndGet keeps ids distinct across
     * threads.
     */
    private final AtomicInteger ids = new AtomicInteger();
    /**
     * A concurrent map lets a listener call a(int) from inside onSensorChanged: iteration over its
     * values is weakly consistent and throws no ConcurrentModificationException.
     */
    private final Map<Integer, Entry> entries = new ConcurrentHashMap<>();
    private String posId;
    private boolean registered;
    private boolean paused;

    public static ShakeUtil getInstance() {
        return INSTANCE;
    }

    /** 下一个登记 id */
    public int b() {
        return ids.incrementAndGet();
    }

    /** 记下广告位、加载时间与 dclk，供之后登记的结果使用。 */
    public void a(String posId, long loadedTime, int dclk) {
        // Copied into each entry when it is registered, so entries registered earlier keep the old
        // value. loadedTime and dclk are only logged.
        this.posId = posId;
        LogUtil.d(TAG, "posId=" + posId + " loadedTime=" + loadedTime + " dclk=" + dclk);
    }

    public void a(double powerIndex2, double powerIndex, int updateTime, long delay, int count,
                  int id, String ecpm, c listener) {
        Entry e = new Entry();
        e.powerIndex2 = powerIndex2;
        e.powerIndex = powerIndex;
        e.updateTime = updateTime;
        // Example: with delay 500 at uptime 1000, startAt is 1500, and samples before 1500 are
        // skipped.
        e.startAt = SystemClock.uptimeMillis() + delay;
        // Backdating by one interval lets the first sample at startAt pass the interval check:
        // with updateTime 50, lastSample is 1450, and 1500 - 1450 = 50 is not below 50.
        e.lastSample = e.startAt - updateTime;
        // A count of 0 or less becomes 1, so a single sample at or above powerIndex can fire code
        // 1.
        e.count = Math.max(1, count);
        e.posId = posId;
        e.listener = listener;
        // Reusing an id replaces the old entry, which also resets its hit count.
        entries.put(id, e);
        LogUtil.d(TAG, "register id=" + id + " ecpm=" + ecpm);
    }

    /** 注册或注销加速度传感器 */
    public void a(boolean register) {
        SensorManager sm = sensorManager();
        if (sm == null) {
            return;
        }
        // The registered flag stops a second registration of the same listener. If the device has
        // no accelerometer, or registerListener returns false, the flag stays false and a later
        // a(true) tries again.
        if (register && !registered) {
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                registered = sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        } else if (!register && registered) {
            sm.unregisterListener(this);
            registered = false;
        }
    }

    /** 移除登记；没有登记时注销传感器 */
    public void a(int id) {
        entries.remove(id);
        // Runs even when the id was never registered, so any call that leaves the map empty stops
        // the sensor.
        if (entries.isEmpty()) {
            a(false);
        }
    }

    public void e() {
        // Samples that arrive while paused are dropped before any entry is touched, so they
        // neither add hits nor use up an entry's interval. The sensor itself stays registered.
        paused = true;
    }

    public void f() {
        paused = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (paused || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Distance of the acceleration magnitude from standard gravity. Example: (0, 0, 17.81) has
        // magnitude 17.81, so power is about 8.0; (30, 0, 9.81) has magnitude about 31.56, so
        // power is about 21.76.
        double power = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = SystemClock.uptimeMillis();
        for (Entry e : entries.values()) {
            if (now < e.startAt || now - e.lastSample < e.updateTime) {
                continue;
            }
            // Updated before the thresholds are checked, so a weak sample also starts a new
            // updateTime wait.
            e.lastSample = now;
            int code = 0;
            // Code 2 is checked first and wins, and a code 2 sample does not add to hits. A
            // powerIndex2 of 0 or less turns code 2 off.
            if (e.powerIndex2 > 0 && power >= e.powerIndex2) {
                code = 2;
            } else if (power >= e.powerIndex && ++e.hits >= e.count) {
                code = 1;
            }
            if (code != 0) {
                // manualTrigger is always false from this path. The raw value is the power
                // truncated to int, so 21.76 becomes 21, and the result's count is the entry's
                // current hits.
                e.listener.onShake(code, false, (int) power, new ShakeResult(e.posId, power, e.hits));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Reaches the application Context through reflection on ActivityThread, so no Context has to
     * be passed in. Any exception, or a null application, yields null, and a(boolean) then does
     * nothing.
     */
    private static SensorManager sensorManager() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}

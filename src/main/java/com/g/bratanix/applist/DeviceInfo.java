package com.g.bratanix.applist;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.g.bratanix.util.CursorUtil;
import com.g.bratanix.util.ReflectionHelper;
import com.g.bratanix.manager.GyGlobalConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public final class DeviceInfo {

    // Emulator device pipe paths
    private static String[] emulatorPipePaths = {"/dev/socket/qemud", "/dev/qemu_pipe"};

    public static String getDeviceId2(Context context) {
        String deviceId2 = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId2 = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId2) &&
                    !deviceId2.contains("*") && countZeros(deviceId2) != deviceId2.length()) {
                return deviceId2;
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }

    public static String getDeviceIdOrUuid(Context context) {
        String uuid = UUID.randomUUID().toString();
        String deviceId = getDeviceId2(context);
        if (TextUtils.isEmpty(deviceId)) {
            return uuid;
        }
        return deviceId;
    }

    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                subscriberId = telephonyManager.getSubscriberId();
                if (!TextUtils.isEmpty(subscriberId) &&
                        !subscriberId.contains("*") && countZeros(subscriberId) != subscriberId.length()) {
                    return subscriberId;
                }
            }
        } catch (Throwable ignored) {
        }
        return subscriberId;
    }

    public static String getSimSerialNumber(Context context) {
        String simSerialNumber = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                simSerialNumber = telephonyManager.getSimSerialNumber();
                if (!TextUtils.isEmpty(simSerialNumber) &&
                        !simSerialNumber.contains("*") && countZeros(simSerialNumber) != simSerialNumber.length()) {
                    return simSerialNumber;
                }
            }
        } catch (Throwable ignored) {
        }
        return simSerialNumber;
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getAndroidIdOrUuid(Context context) {
        String uuid = UUID.randomUUID().toString();
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            return uuid;
        }
        return androidId;
    }

    public static String getWlanMacAddress(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo.getMacAddress().toLowerCase();
            }
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : macBytes) {
                        builder.append(String.format("%02x:", b));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
        } catch (Throwable ignored) {
        }
        return "00:00:00:00:00:00";
    }

    public static String getCpuAbis() {
        String abi = "";
        try {
            abi = android.os.Build.CPU_ABI + "," + android.os.Build.CPU_ABI2;
        } catch (Throwable e) {
            return abi;
        }
        try {
            abi = abi.replace("[", "");
            abi = abi.replace("]", "");
        } catch (Throwable ignored) {
        }
        return abi;
    }

    private static int countZeros(String deviceId) {
        int count = 0;
        for (int i = 0; i < deviceId.length(); i++) {
            if (deviceId.charAt(i) == '0') {
                count += 1;
            }
        }
        return count;
    }

    public static String getBluetoothName() {
        try {
            if (PermissionUtils.hasPermission(GyGlobalConfig.getAppContext(), Manifest.permission.BLUETOOTH)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return adapter.getName();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getAdvertisingId(Context context) {
        String advertisingId = "";
        try {
            boolean uiThread = Looper.myLooper() == Looper.getMainLooper();
            if (uiThread) {
                return "";
            }
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    if (connection.connected) {
                        throw new IllegalStateException();
                    }
                    connection.connected = true;
                    IBinder binder = connection.binderQueue.take();
                    AdvertisingIdBinder adBinder = new AdvertisingIdBinder(binder);
                    advertisingId = adBinder.getAdvertisingIdString();
                    if (!TextUtils.isEmpty(advertisingId)) {
                        return advertisingId;
                    }
                } catch (Throwable ignored) {
                } finally {
                    context.unbindService(connection);
                }
            }
        } catch (Throwable e) {
            return advertisingId;
        }
        return advertisingId;
    }

    private static final class AdvertisingServiceConnection implements ServiceConnection {
        boolean connected;
        final LinkedBlockingQueue<IBinder> binderQueue;

        private AdvertisingServiceConnection() {
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (Throwable ignored) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    }

    private static final class AdvertisingIdBinder implements IInterface {
        private IBinder remote;

        public AdvertisingIdBinder(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        public final String getAdvertisingIdString() {
            String adId = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                remote.transact(1, data, reply, 0);
                reply.readException();
                adId = reply.readString();
            } catch (Throwable ignored) {
            } finally {
                reply.recycle();
                data.recycle();
            }
            return adId;
        }
    }

    public static String getDeviceIdSlot0(Context context) {
        return (String) invokeTelephonyMethod(0, "getDeviceId", context);
    }

    public static String getDeviceIdSlot1(Context context) {
        return (String) invokeTelephonyMethod(1, "getDeviceId", context);
    }

    public static String getSubscriberIdForSlot(int slotId, Context context) {
        return (String) invokeTelephonyMethod(slotId, "getSubscriberId", context);
    }

    public static String getSimSerialForSlot(int slotId, Context context) {
        return (String) invokeTelephonyMethod(slotId, "getSimSerialNumber", context);
    }

    public static int getSimSubscriptionId(int slotId, Context context) {
        int subId = -1;
        String ALL_SIM_URI = "content://telephony/siminfo";
        Uri URI = Uri.parse(ALL_SIM_URI);
        Cursor c = null;
        try {
            c = context.getContentResolver().query(URI, new String[]{"_id", "sim_id"}, "sim_id = ?",
                    new String[]{String.valueOf(slotId)}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int subIdIndex = c.getColumnIndex("_id");
                    subId = c.getInt(subIdIndex);
                    return subId;
                }
            }
        } catch (Throwable e) {
            return subId;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return subId;
    }

    private static Object invokeTelephonyMethod(int slot, String cmd, Context context) {
        Object value = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Class[] classes = findParameterTypes(cmd);
                Method method = tm.getClass().getMethod(cmd, classes);
                if (slot >= 0) {
                    value = method.invoke(tm, slot);
                }
            }
        } catch (Throwable e) {
            return value;
        }
        return value;
    }

    // Parameter types of the first TelephonyManager method with this name that takes arguments
    private static Class[] findParameterTypes(String cmd) {
        Class[] types = null;
        try {
            Method[] methods = TelephonyManager.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (cmd.equals(method.getName())) {
                    types = method.getParameterTypes();
                    if (types.length > 0) {
                        new StringBuilder().append(types.length);
                        return types;
                    }
                }
            }
        } catch (Throwable e) {
            return types;
        }
        return types;
    }

    public static boolean isHookFrameworkPresent(Context context) {
        boolean detected = false;
        try {
            List<PackageInfo> packages =
                    getInstalledPackagesSafe(context, PackageManager.GET_META_DATA);

            for (PackageInfo packageInfo : packages) {

                if ("de.robv.android.xposed.installer".equals(packageInfo.packageName)) {
                    detected = true;
                } else if ("com.saurik.substrate".equals(packageInfo.packageName)) {
                    detected = true;
                } else {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    if (applicationInfo.enabled && applicationInfo.metaData != null
                            && applicationInfo.metaData.containsKey("xposedmodule")) {
                        detected = true;
                    }
                }
                if (detected) return true;
            }
        } catch (Throwable e) {
            return false;
        }
        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            cl.loadClass("de.robv.android.xposed.XposedHelpers");
            return true;
        } catch (Throwable ignored) {
        }

        try {
            Exception e = new Exception("blah");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement elt : stackTraceElements) {
                if (elt.getClassName().equals("de.robv.android.xposed.XposedBridge") &&
                        elt.getMethodName().equals("main")) {
                    return true;
                }
                if (elt.getClassName().equals("de.robv.android.xposed.XposedBridge") &&
                        elt.getMethodName().equals("handleHookedMethod")) {
                    return true;
                }
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);
            pw.flush();
            sw.flush();
            if (sw.toString().contains("xposed")) {
                return true;
            }
            Set<String> libraries = new HashSet<String>();
            String mapName = "/proc/" + android.os.Process.myPid() + "/maps";
            FileReader filereader = new FileReader(mapName);
            BufferedReader bufferedreader = new BufferedReader(filereader);
            try {
                String line;
                while ((line = bufferedreader.readLine()) != null) {
                    if (line.endsWith(".so") || line.endsWith(".jar")) {
                        int n = line.lastIndexOf(" ");
                        libraries.add(line.substring(n + 1));
                    }
                }
                for (String library : libraries) {
                    if (library.contains("com.saurik.substrate")) {
                        return true;
                    } else if (library.contains("XposedBridge.jar")) {
                        return true;
                    }
                }
            } catch (Throwable ignored) {
            } finally {
                filereader.close();
                bufferedreader.close();
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    public static boolean isRooted() {
        try {
            String buildTags = android.os.Build.TAGS;
            if (buildTags != null && buildTags.contains("test-keys")) {
                return true;
            }
            String[] paths = {
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/xbin/su",
                    "/data/local/bin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su"
            };
            boolean result = false;
            for (String path : paths) {
                if ((new File(path)).exists()) {
                    result = true;
                    break;
                }
            }

            if (!result) {
                return checkSuViaWhich();
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean checkSuViaWhich() {
        java.lang.Process process = null;
        BufferedReader in = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return !TextUtils.isEmpty(in.readLine());
        } catch (Throwable ex) {
            return false;
        } finally {
            try {
                if (process != null) {
                    process.destroy();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static String getWifiBssid(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            return wifiInfo.getBSSID();
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(cm);
        } catch (Throwable ex) {
            return false;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        try {
            return Settings.System.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static int getActiveNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null || !info.isAvailable()) {
                return -1;
            }
            return info.getType();
        } catch (Throwable e) {
            return -1;
        }
    }


    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "";
    }


    public static String getDeviceIdViaTelephony(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            deviceId = getDeviceId2(context);
            return deviceId;
        }
        try {
            String deviceId_1 = getDeviceIdFromTelephonyStub(context);
            deviceId = deviceId_1;
            if (TextUtils.isEmpty(deviceId_1)) {
                deviceId = getDeviceIdFromSubInfoStub(context);
            }
            if (!TextUtils.isEmpty(deviceId) &&
                    !deviceId.contains("*") && countZeros(deviceId) != deviceId.length()) {
                return deviceId;
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }


    private static String getDeviceIdFromTelephonyStub(Context context) {
        String deviceId = "";
        try {
            IBinder telephony = ReflectionHelper.getService(Context.TELEPHONY_SERVICE);
            Object iTelephony = ReflectionHelper.getStubInterface(telephony, "com.android.internal.telephony.ITelephony$Stub");
            deviceId = (String) ReflectionHelper.invokeMethod(iTelephony, "getDeviceId", context.getPackageName());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = (String) ReflectionHelper.invokeMethod(iTelephony, "getDeviceId");
            }
            return deviceId;
        } catch (Throwable ex) {
            return deviceId;
        }

    }

    private static String getDeviceIdFromSubInfoStub(Context context) {
        String deviceId = "";
        try {

            IBinder telephony = ReflectionHelper.getService("iphonesubinfo");
            Object iTelephony = ReflectionHelper.getStubInterface(telephony, "com.android.internal.telephony.IPhoneSubInfo$Stub");
            deviceId = (String) ReflectionHelper.invokeMethod(iTelephony, "getDeviceId", context.getPackageName());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = (String) ReflectionHelper.invokeMethod(iTelephony, "getDeviceId");
            }
            return deviceId;
        } catch (Throwable ex) {
            return deviceId;
        }
    }

    public static String getDeviceIdViaBinder(Context context) {
        String deviceId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            deviceId = getDeviceId2(context);
            return deviceId;
        }
        try {
            String deviceId_1 = getDeviceIdFromBinder(context);
            deviceId = deviceId_1;
            if (TextUtils.isEmpty(deviceId_1)) {
                deviceId = getDeviceIdFromSubInfoBinder(context);
            }
            if (!TextUtils.isEmpty(deviceId) &&
                    !deviceId.contains("*") && countZeros(deviceId) != deviceId.length()) {
                return deviceId;
            }
        } catch (Throwable e) {
            return "";
        }
        return "";
    }


    private static String getDeviceIdFromBinder(Context context) {
        String deviceId = "";
        IBinder binder = null;
        try {
            binder = ReflectionHelper.getService(Context.TELEPHONY_SERVICE);
            Object telephony = ReflectionHelper.getStubInterface(binder, "com.android.internal.telephony.ITelephony$Stub");

            deviceId = ReflectionHelper.invokeBinderMethod(binder, telephony, "getDeviceId", context.getPackageName());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ReflectionHelper.invokeBinderMethod(binder, telephony, "getDeviceId");
            }
            return deviceId;
        } catch (Throwable ex) {
            return deviceId;
        }


    }

    private static String getDeviceIdFromSubInfoBinder(Context context) {
        String deviceId = "";
        try {
            IBinder binder = ReflectionHelper.getService("iphonesubinfo");
            Object phoneSubInfo = ReflectionHelper.getStubInterface(binder, "com.android.internal.telephony.IPhoneSubInfo$Stub");

            deviceId = ReflectionHelper.invokeBinderMethod(binder, phoneSubInfo, "getDeviceId", context.getPackageName());
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ReflectionHelper.invokeBinderMethod(binder, phoneSubInfo, "getDeviceId");
            }
            return deviceId;
        } catch (Throwable ex) {
            return deviceId;
        }
    }


    public static JSONObject getSystemProperties() {
        JSONObject properties = new JSONObject();
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            get.setAccessible(true);
            String baseband = (String) get.invoke(null, "gsm.version.baseband");
            properties.put("baseband", baseband);
            if (!TextUtils.isEmpty(baseband)) {
                baseband.contains("1.0.0.0");
            }

            String board = (String) get.invoke(null, "ro.product.board");
            properties.put("board", board);
            if (!TextUtils.isEmpty(board) && !board.contains("android")) {
                board.contains("goldfish");
            }

            String platform = (String) get.invoke(null, "ro.board.platform");
            properties.put("platform", platform);
            if (!TextUtils.isEmpty(platform)) {
                platform.contains("android");
            }

            String flavor = (String) get.invoke(null, "ro.build.flavor");
            properties.put("flavor", flavor);
            if (!TextUtils.isEmpty(flavor) && !flavor.contains("vbox")) {
                platform.contains("sdk_gphone");
            }

            String cgroup = runShellCommand("cat /proc/self/cgroup");
            properties.put("cgroup", cgroup);
            TextUtils.isEmpty(cgroup);
        } catch (Throwable ignored) {
        }

        return properties;
    }

    public static String runShellCommand(String strCmd) {
        Process process = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());

            out.write(strCmd.getBytes());
            out.write('\n');
            out.flush();
            out.close();
            process.waitFor();
            String result = readStreamToString(in);
            return result;
        } catch (Throwable e) {
            return null;
        } finally {
            CursorUtil.closeQuietly(out);
            CursorUtil.closeQuietly(in);
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readStreamToString(BufferedInputStream in) {
        StringBuilder result = new StringBuilder();
        byte[] buffer = new byte[512];
        try {
            while (true) {
                int read = in.read(buffer);
                if (read > 0) {
                    result.append(new String(buffer, 0, read));
                }
                if (read < 512) {
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        return result.toString();
    }

    public static String getCpuInfo() {

        String str = "";
        try {
            String[] cmd = new String[]{"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            Process process = processBuilder.start();
            StringBuffer stringBuffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while (true) {
                String s = reader.readLine();
                if (s == null) {
                    break;
                }
                stringBuffer.append(s);
            }
            reader.close();

            String info = stringBuffer.toString().toLowerCase();
            return info;

        } catch (Throwable th) {
            return str;
        }

    }


    public static JSONObject getCpuVendorFlags() {
        JSONObject flags = new JSONObject();
        try {
            String cpuInfo = getCpuInfo();
            flags.put("containIntel", cpuInfo.contains("intel"));
            flags.put("containAmd", cpuInfo.contains("amd"));
        } catch (Throwable ignored) {
        }

        return flags;
    }


    public static JSONObject getBluetoothInfo() {
        JSONObject btInfo = new JSONObject();
        try {
            BluetoothAdapter adapter = null;
            if (PermissionUtils.hasPermission(GyGlobalConfig.getAppContext(), Manifest.permission.BLUETOOTH)) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (adapter == null) {

                btInfo.put("enable", false);
                btInfo.put("name", "");
                btInfo.put("address", "");

            } else {

                btInfo.put("enable", true);
                btInfo.put("name", adapter.getName());
                btInfo.put("address", adapter.getAddress());
            }
        } catch (Throwable ignored) {
        }

        return btInfo;
    }

    public static JSONObject getDeviceIds(Context context) {
        JSONObject deviceIds = new JSONObject();
        try {
            deviceIds.put("level0", getDeviceId2(context));
            deviceIds.put("level1", getDeviceIdViaTelephony(context));
            deviceIds.put("level2", getDeviceIdViaBinder(context));
        } catch (Throwable ignored) {
        }
        return deviceIds;
    }

    private static List<PackageInfo> getInstalledPackagesSafe(Context context, int flags) {
        if (GyGlobalConfig.getReadAppList()) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getInstalledPackages(flags);
            } catch (Throwable ignored) {
            }
        }
        return Collections.emptyList();
    }


    public static List<PackageInfo> getNonSystemPackages(Context context) {
        List<PackageInfo> packageInfos = new ArrayList<>();
        try {
            List<PackageInfo> packages = getInstalledPackagesSafe(context, PackageManager.GET_SIGNATURES);
            for (PackageInfo pi : packages) {
                if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packageInfos.add(pi);
                }
            }
        } catch (Throwable ignored) {
        }
        return packageInfos;
    }


    public static List<String> getPresentSuspiciousPackages(Context context) {
        List<String> packages = new ArrayList<>();
        try {
            List<String> appList = AppListCache.getTopAppList();
            for (String packageName : appList) {
                PackageInfo info = getPackageInfoOrNull(packageName, context);
                if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packages.add(info.packageName);
                }
            }
        } catch (Throwable ignored) {
        }
        return packages;
    }

    public static boolean hasSparsePackageList(Context context) {
        if (!GyGlobalConfig.getReadAppList()) {
            return false;
        }
        List<PackageInfo> nonSysPackageList = getNonSystemPackages(context);
        if (nonSysPackageList.size() >= 5) {
            return true;
        } else {
            List<String> suspiciousPackageList = getPresentSuspiciousPackages(context);
            List<String> allPkgs = new ArrayList<>();
            for (PackageInfo pi : nonSysPackageList) {
                allPkgs.add(pi.packageName);
            }
            if (suspiciousPackageList.size() > allPkgs.size()) {
                return false;
            }
            for (String packageName : suspiciousPackageList) {
                if (!allPkgs.contains(packageName)) {
                    return false;
                }
            }
            return true;
        }
    }

    private static PackageInfo getPackageInfoOrNull(String packageName, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(packageName, 0);
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static int getSimCount(Context context) {
        int count = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                count = getActiveSubscriptionCount(context);
                if (count != -1) {
                    return count;
                }
            }

            return getSimCountFallback(context);
        } catch (Exception ignored) {
            return getSimCountFallback(context);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    private static int getActiveSubscriptionCount(Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (sm != null) {

                return sm.getActiveSubscriptionInfoCount();
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    private static int getSimCountFallback(Context context) {
        boolean sim1Ready = isSimReady(context, 0);
        boolean sim2Ready = isSimReady(context, 1);

        if (sim1Ready && sim2Ready) {
            return 2;
        }
        if (!sim1Ready && !sim2Ready) {
            boolean simReady = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState()
                    == TelephonyManager.SIM_STATE_READY;
            if (simReady) {
                return 1;
            }
            return 0;
        }
        return 1;
    }

    private static boolean isSimReady(Context context, int index) {
        try {
            Object simState = invokeTelephonyWithSlot(context, "getSimState", index);
            if (simState != null && Integer.parseInt(simState.toString()) ==
                    TelephonyManager.SIM_STATE_READY) {
                return true;
            }
        } catch (Throwable e) {
            e.toString();
        }
        return false;
    }

    private static Object invokeTelephonyWithSlot(Context context, String method, int index) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> cls = Class.forName(tm.getClass().getName());
            Method m = cls.getMethod(method, int.class);

            Object value = m.invoke(tm, index);
            if (value != null) {
                return value;
            }
        } catch (Throwable e) {
            e.toString();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private static Object invokeSubscriptionMethod(Context context, String method) {
        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        try {
            Class<?> cls = Class.forName(sm.getClass().getName());
            Method m = cls.getMethod(method);
            Object value = m.invoke(sm);
            if (value != null) {
                return value;
            }
        } catch (Throwable e) {
            e.toString();
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : manager.getAllNetworks()) {
                    NetworkInfo info = manager.getNetworkInfo(network);
                    if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = manager.getAllNetworkInfo();
                if (infos != null) {
                    for (NetworkInfo info : infos) {
                        if (info.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } else return false;
            }
        } catch (Exception ignored) {
            return true;
        }
        return false;
    }

    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isMobileDataEnabledReflective(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(cm);
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static String getSubscriberIdForOperator(Context context) {
        try {
            String primary = GyGlobalConfig.getPrimaryDb().primary;
            String secondary = GyGlobalConfig.getPrimaryDb().secondary;
            String simOperator;
            Integer subId;
            Object value;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                    && (subId = (Integer) invokeSubscriptionMethod(context, "getDefaultDataSubscriptionId")) != null
                    && (value = invokeTelephonyWithSlot(context, "getSubscriberId", subId)) != null) {
                simOperator = String.valueOf(value);
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                simOperator = tm != null ? tm.getSimOperator() : null;
            }

            if (TextUtils.isEmpty(simOperator)) {
                return null;
            }
            boolean match1 = !TextUtils.isEmpty(primary) && primary.startsWith(simOperator);
            boolean match2 = !TextUtils.isEmpty(secondary) && secondary.startsWith(simOperator);
            if (match1 && match2) {
                return "";
            }
            if (match1) {
                return primary;
            }
            if (match2) {
                return secondary;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }
}

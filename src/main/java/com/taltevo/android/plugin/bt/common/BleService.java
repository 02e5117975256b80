/*
 * Creates the AndroidBle once in onCreate, provided the device has a Bluetooth adapter, runs API
 * 18 or newer and has the LE feature; onDestroy closes it. Clients reach the service through the
 * LocalBinder and call getBle. AndroidBle reports events through broadcast, which sends each
 * intent only to receivers in this process, through LocalBroadcastManager.
 */
package com.taltevo.android.plugin.bt.common;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Bound service (BleHelper.startBleService) that holds the device's Bluetooth LE as an IBle and
 * tells what happens on it as local broadcasts: the actions below, with the device's address and
 * the characteristic's UUID and value as extras.
 */
public class BleService extends Service {

	/**
	 * Each action carries EXTRA_ADDR. Found devices add EXTRA_RSSI and the scan record in
	 * EXTRA_VALUE. Characteristic events add EXTRA_UUID, EXTRA_VALUE and EXTRA_STATUS, and
	 * discovery adds EXTRA_STATUS.
	 */
	public static final String BLE_DEVICE_FOUND = "com.taltevo.android.plugin.bt.device_found";
	public static final String BLE_GATT_CONNECTED = "com.taltevo.android.plugin.bt.gatt_connected";
	public static final String BLE_GATT_DISCONNECTED = "com.taltevo.android.plugin.bt.gatt_disconnected";
	public static final String BLE_SERVICE_DISCOVERED = "com.taltevo.android.plugin.bt.service_discovered";
	public static final String BLE_CHARACTERISTIC_READ = "com.taltevo.android.plugin.bt.characteristic_read";
	public static final String BLE_CHARACTERISTIC_WRITE = "com.taltevo.android.plugin.bt.characteristic_write";
	public static final String BLE_CHARACTERISTIC_CHANGED = "com.taltevo.android.plugin.bt.characteristic_changed";

	public static final String EXTRA_ADDR = "address";
	public static final String EXTRA_RSSI = "rssi";
	public static final String EXTRA_STATUS = "status";
	public static final String EXTRA_UUID = "uuid";
	public static final String EXTRA_VALUE = "value";

	private final IBinder mBinder = new LocalBinder();
	private AndroidBle mBle;

	/**
	 * Works only for clients in the same process, because getService returns the service object
	 * itself.
	 */
	public class LocalBinder extends Binder {
		public BleService getService() {
			return BleService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// If any check fails, mBle stays null, so getBle returns null and callers must test for
		// it.
		if (adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
				&& getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			mBle = new AndroidBle(this, adapter);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		if (mBle != null) {
			// Closing every connection here keeps GATT clients from outliving the service.
			mBle.close();
		}
		super.onDestroy();
	}

	/**
	 * @return the device's Bluetooth LE, or null when it has none
	 */
	public IBle getBle() {
		return mBle;
	}

	void broadcast(Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
}

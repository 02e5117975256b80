/*
 * Implements IBle on the platform Bluetooth LE API. Scan results and GATT callbacks become
 * BleService broadcasts carrying the device address; characteristic events also carry the UUID,
 * value and status. Open GATT clients are kept in a map keyed by address, and each request looks
 * its BluetoothGatt up there, returning false or null when there is none. Requests only start an
 * operation, and the outcome arrives later as a broadcast. Services can be read only after
 * discovery finishes. close() tears every connection down when the service is destroyed.
 */
package com.taltevo.android.plugin.bt.common;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * IBle on Android's own Bluetooth LE API: one GATT connection per device address.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class AndroidBle implements IBle {
	private static final String TAG = AndroidBle.class.getSimpleName();
	/** The descriptor through which notifications and indications are switched on. */
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BleService mService;
	private final BluetoothAdapter mAdapter;
	/**
	 * Maps an address to its GATT client. An entry exists from a successful requestConnect until
	 * disconnect or close, whether or not the link is currently up.
	 */
	private final Map<String, BluetoothGatt> mGatts = new HashMap<String, BluetoothGatt>();
	/**
	 * Set by isShoudClearCatcheWhenCloseConnect and read each time a connection is closed.
	 */
	private boolean mClearCacheWhenClose;

	AndroidBle(BleService service, BluetoothAdapter adapter) {
		mService = service;
		mAdapter = adapter;
	}

	/**
	 * Both startScan forms share this one callback instance, so stopScan can stop either scan.
	 */
	private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Each found device is broadcast with its raw scan record in EXTRA_VALUE.
			Intent intent = new Intent(BleService.BLE_DEVICE_FOUND);
			intent.putExtra(BleService.EXTRA_ADDR, device.getAddress());
			intent.putExtra(BleService.EXTRA_RSSI, rssi);
			intent.putExtra(BleService.EXTRA_VALUE, scanRecord);
			mService.broadcast(intent);
		}
	};

	/**
	 * A single callback serves every connection; the address in each broadcast tells which device
	 * it came from.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String address = gatt.getDevice().getAddress();
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mService.broadcast(new Intent(BleService.BLE_GATT_CONNECTED).putExtra(BleService.EXTRA_ADDR, address));
				// getServices and getService answer only once the services are discovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// A disconnect is only broadcast. The gatt stays in mGatts, so a later
				// requestConnect reuses it through connect().
				mService.broadcast(new Intent(BleService.BLE_GATT_DISCONNECTED).putExtra(BleService.EXTRA_ADDR, address));
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// This is broadcast whatever the status, so receivers must check EXTRA_STATUS before
			// calling getServices.
			mService.broadcast(new Intent(BleService.BLE_SERVICE_DISCOVERED)
					.putExtra(BleService.EXTRA_ADDR, gatt.getDevice().getAddress())
					.putExtra(BleService.EXTRA_STATUS, status));
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			broadcast(BleService.BLE_CHARACTERISTIC_READ, gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			broadcast(BleService.BLE_CHARACTERISTIC_WRITE, gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Notifications and indications carry no status. GATT_SUCCESS is sent so the extras
			// match those of reads and writes.
			broadcast(BleService.BLE_CHARACTERISTIC_CHANGED, gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
		}
	};

	/**
	 * The shared form of the characteristic broadcasts: the address, the UUID as a string, the
	 * value bytes and the status.
	 */
	private void broadcast(String action, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		Intent intent = new Intent(action);
		intent.putExtra(BleService.EXTRA_ADDR, gatt.getDevice().getAddress());
		intent.putExtra(BleService.EXTRA_UUID, characteristic.getUuid().toString());
		intent.putExtra(BleService.EXTRA_VALUE, characteristic.getValue());
		intent.putExtra(BleService.EXTRA_STATUS, status);
		mService.broadcast(intent);
	}

	@Override
	public boolean adapterEnabled() {
		return mAdapter.isEnabled();
	}

	@Override
	public void startScan() {
		mAdapter.startLeScan(mScanCallback);
	}

	@Override
	public void startScan(UUID[] serviceUuids) {
		mAdapter.startLeScan(serviceUuids, mScanCallback);
	}

	@Override
	public void stopScan() {
		mAdapter.stopLeScan(mScanCallback);
	}

	@Override
	public boolean requestConnect(String address) {
		// An existing entry means this address was connected before, so connect() asks the same
		// BluetoothGatt to reconnect instead of opening a second one.
		BluetoothGatt gatt = mGatts.get(address);
		if (gatt != null) {
			return gatt.connect();
		}
		// An address not in upper-case XX:XX:XX:XX:XX:XX form is refused here, because
		// getRemoteDevice would throw on it.
		if (!BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		// autoConnect false makes one direct attempt; its result arrives in
		// onConnectionStateChange.
		gatt = mAdapter.getRemoteDevice(address).connectGatt(mService, false, mGattCallback);
		if (gatt == null) {
			return false;
		}
		mGatts.put(address, gatt);
		return true;
	}

	@Override
	public void disconnect(String address) {
		// Removing the entry first makes later requests for this address fail until requestConnect
		// opens a new connection.
		BluetoothGatt gatt = mGatts.remove(address);
		if (gatt != null) {
			gatt.disconnect();
			close(gatt);
		}
	}

	@Override
	public void isShoudClearCatcheWhenCloseConnect(boolean isShouldClear) {
		mClearCacheWhenClose = isShouldClear;
	}

	@Override
	public List<BleGattService> getServices(String address) {
		// Null means no connection. An empty list means the services are not discovered yet.
		BluetoothGatt gatt = mGatts.get(address);
		if (gatt == null) {
			return null;
		}
		List<BleGattService> services = new ArrayList<BleGattService>();
		for (BluetoothGattService service : gatt.getServices()) {
			services.add(new BleGattService(service));
		}
		return services;
	}

	@Override
	public BleGattService getService(String address, UUID uuid) {
		BluetoothGatt gatt = mGatts.get(address);
		BluetoothGattService service = gatt == null ? null : gatt.getService(uuid);
		return service == null ? null : new BleGattService(service);
	}

	/**
	 * @param remark what the write is for, for the log
	 */
	@Override
	public boolean requestWriteCharacteristic(String address, BleGattCharacteristic chara, String remark) {
		// Set the value on chara before calling. False means there is no connection or the stack
		// refused the write, for example while another GATT operation is pending.
		BluetoothGatt gatt = mGatts.get(address);
		Log.d(TAG, "requestWriteCharacteristic " + address + " " + remark);
		return gatt != null && gatt.writeCharacteristic(chara.getGattCharacteristic());
	}

	@Override
	public boolean requestReadCharacteristic(String address, BleGattCharacteristic chara) {
		BluetoothGatt gatt = mGatts.get(address);
		return gatt != null && gatt.readCharacteristic(chara.getGattCharacteristic());
	}

	@Override
	public boolean requestIndication(String address, BleGattCharacteristic chara) {
		return enable(address, chara, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
	}

	@Override
	public boolean requestCharacteristicNotification(String address, BleGattCharacteristic chara) {
		return enable(address, chara, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	}

	/**
	 * Works in two steps. setCharacteristicNotification enables local delivery to
	 * onCharacteristicChanged, and writing the client configuration descriptor tells the device to
	 * start sending. The callback does not override onDescriptorWrite, so the write's outcome
	 * shows only when values start arriving.
	 */
	private boolean enable(String address, BleGattCharacteristic chara, byte[] descriptorValue) {
		BluetoothGatt gatt = mGatts.get(address);
		BluetoothGattCharacteristic characteristic = chara.getGattCharacteristic();
		if (gatt == null || !gatt.setCharacteristicNotification(characteristic, true)) {
			return false;
		}
		// A characteristic without that descriptor cannot be subscribed. False is returned, though
		// local delivery was already enabled.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor == null) {
			return false;
		}
		descriptor.setValue(descriptorValue);
		return gatt.writeDescriptor(descriptor);
	}

	/**
	 * Closes every connection, when the service goes.
	 */
	void close() {
		// The scan is stopped too, since its callback would otherwise keep broadcasting through
		// the service.
		stopScan();
		for (BluetoothGatt gatt : mGatts.values()) {
			close(gatt);
		}
		mGatts.clear();
	}

	private void close(BluetoothGatt gatt) {
		// The flag applies to every close, whether it comes from disconnect or from close().
		if (mClearCacheWhenClose) {
			try {
				// BluetoothGatt.refresh() drops the cached services; it is not public API.
				gatt.getClass().getMethod("refresh").invoke(gatt);
			} catch (Exception e) {
				// Any reflection failure, including a missing method, is only logged; the
				// connection is still closed.
				Log.w(TAG, "refresh failed", e);
			}
		}
		gatt.close();
	}
}

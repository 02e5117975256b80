/*
 * Wraps a platform GATT service and hands out its characteristics already wrapped as
 * BleGattCharacteristic, so callers use no platform GATT classes themselves.
 */
package com.taltevo.android.plugin.bt.common;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * A GATT service of a connected device.
 */
public class BleGattService {

	private BluetoothGattService mGattService;

	public BleGattService(BluetoothGattService gattService) {
		mGattService = gattService;
	}

	/**
	 * @return the characteristic, or null when the service has none with that UUID
	 */
	public BleGattCharacteristic getCharacteristic(UUID uuid) {
		// Each call builds a new wrapper; two lookups of the same UUID give distinct objects over
		// the same characteristic.
		BluetoothGattCharacteristic characteristic = mGattService.getCharacteristic(uuid);
		return characteristic == null ? null : new BleGattCharacteristic(characteristic);
	}
}

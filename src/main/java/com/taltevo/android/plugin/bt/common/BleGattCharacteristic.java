/*
 * Wraps a platform characteristic. Callers outside the package can set its value, but only
 * AndroidBle, through the package-private getter, reaches the platform object.
 */
package com.taltevo.android.plugin.bt.common;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A characteristic of a GATT service, whose value is written or read through IBle.
 */
public class BleGattCharacteristic {

	private BluetoothGattCharacteristic mGattCharacteristic;

	public BleGattCharacteristic(BluetoothGattCharacteristic gattCharacteristic) {
		mGattCharacteristic = gattCharacteristic;
	}

	public boolean setValue(byte[] value) {
		return mGattCharacteristic.setValue(value);
	}

	BluetoothGattCharacteristic getGattCharacteristic() {
		return mGattCharacteristic;
	}
}

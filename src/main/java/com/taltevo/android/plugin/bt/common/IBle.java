/*
 * Requests return whether an operation was started, not its outcome, which arrives as a BleService
 * broadcast. requestConnect must succeed for an address before any other request on that address.
 */
package com.taltevo.android.plugin.bt.common;

import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth LE device that BleService holds: scanning, connecting by address and GATT
 * requests on the connected devices. Results come as BleService's broadcasts.
 */
public interface IBle {

	boolean adapterEnabled();

	void startScan();

	/**
	 * Scans for devices that offer all of the given services.
	 */
	void startScan(UUID[] serviceUuids);

	void stopScan();

	boolean requestConnect(String address);

	void disconnect(String address);

	/**
	 * Whether closing a connection also drops the device's cached GATT services.
	 */
	void isShoudClearCatcheWhenCloseConnect(boolean isShouldClear);

	List<BleGattService> getServices(String address);

	BleGattService getService(String address, UUID uuid);

	/**
	 * The remark only goes to the log; the value written is whatever was set on chara before the
	 * call.
	 */
	boolean requestWriteCharacteristic(String address, BleGattCharacteristic chara, String remark);

	boolean requestReadCharacteristic(String address, BleGattCharacteristic chara);

	boolean requestIndication(String address, BleGattCharacteristic chara);

	boolean requestCharacteristicNotification(String address, BleGattCharacteristic chara);
}

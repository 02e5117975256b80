/*
 * Keeps one shared helper that binds to BleService and forwards scan, connect, read, write,
 * indication and notification requests to the IBle taken from the service's binder.
 * startBleService must come first: until onServiceConnected stores mBle, every operation returns
 * early, returns false or null, or only logs. Bind outcomes reach StartBtServiceListener, and scan
 * start and stop reach BleScanListener. The static mIsBound flag tracks the binding across start,
 * stop and the connection callbacks.
 */
package com.taltevo.android.plugin.bt.helper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.taltevo.android.plugin.bt.common.BleGattCharacteristic;
import com.taltevo.android.plugin.bt.common.BleGattService;
import com.taltevo.android.plugin.bt.common.BleService;
import com.taltevo.android.plugin.bt.common.IBle;

import java.util.List;
import java.util.UUID;

public class BleHelper {
	private static final String TAG = BleHelper.class.getSimpleName();
	private static BleHelper bleHelper;
	/** 蓝牙设备主类 */
	private IBle mBle;
	/**
	 * Set from the bindService result and again in onServiceConnected. It is cleared after
	 * unbinding or on onServiceDisconnected.
	 */
	public static boolean mIsBound = false;
	private BleScanListener bleScanListener;
	public static final int SCAN_START = 1;
	public static final int SCAN_STOP = 2;
	private StartBtServiceListener startBtServiceListener;
	public static final int START_SERVICE_SUCCESS = 1;
	public static final int START_SERVICE_FAILED = 2;
	/**
	 * Holds the context that last called startBleService. stopBleService unbinds only when it
	 * receives this same instance, compared by reference.
	 */
	private Context mContext;

	private BleHelper() {
	}

	public static BleHelper getInstance() {
		if (bleHelper == null) {
			bleHelper = new BleHelper();
		}
		return bleHelper;
	}

	public interface BleScanListener {
		void bleScanStateResult(int scanState);
	}

	public interface StartBtServiceListener {
		void startBtServiceResult(int startState);
	}

	public void setBleScanListener(BleScanListener bs) {
		this.bleScanListener = bs;
	}

	public void setStartBtServiceListener(StartBtServiceListener l) {
		startBtServiceListener = l;
	}

	/**
	 * 返回蓝牙适配器状态
	 * 
	 * @return 开启-true 关闭-false
	 */
	public boolean isEnable() {
		if (mBle != null) {
			return mBle.adapterEnabled();
		}
		return false;
	}

	/**
	 * 启动蓝牙服务
	 */
	public void startBleService(Context context) {
		// mContext is replaced before the bound check, so a second start while bound changes which
		// context stopBleService will accept, yet binds nothing new.
		mContext = context;
		if (!mIsBound) {
			// BIND_AUTO_CREATE creates the service if it is not running. bindService returns false
			// when the bind could not be started, which leaves the helper unbound.
			mIsBound = context.bindService(new Intent(context, BleService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 停止蓝牙服务
	 */
	public void stopBleService(Context context) {
		if (mContext == context && mIsBound) {
			context.unbindService(serviceConnection);
			mIsBound = false;
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		// The cast to BleService.LocalBinder works only for the in-process binder. SUCCESS is
		// reported when getBle returns an IBle and FAILED when it returns null, and mIsBound
		// becomes true in both cases.
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			BleService bleService = ((BleService.LocalBinder) service).getService();
			mBle = bleService.getBle();
			if (mBle != null) {
				if (startBtServiceListener != null) {
					startBtServiceListener.startBtServiceResult(START_SERVICE_SUCCESS);
				}
			} else {
				if (startBtServiceListener != null) {
					startBtServiceListener.startBtServiceResult(START_SERVICE_FAILED);
				}
			}
			mIsBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (startBtServiceListener != null) {
				startBtServiceListener.startBtServiceResult(START_SERVICE_FAILED);
			}
			mIsBound = false;
		}

	};

	/**
	 * 获取蓝牙设备服务信息
	 * 
	 * @param address
	 *            蓝牙设备地址
	 * @return 设备下的服务列表或空
	 */
	public List<BleGattService> getServices(String address) {
		List<BleGattService> services = null;
		if (address != null && mBle != null) {
			services = mBle.getServices(address);
		} else {
			Log.i(TAG, "getServices...param..null");
		}
		return services;
	}

	
	/**
	 * 扫描设备是以服务UUID扫描 可设置在多少时间内是否就关闭扫描
	 * 
	 * @param enable
	 *            开始或关闭扫描
	 * @param howMuchMillisTime
	 *            设置多少时间内关闭扫描，为0时默认3秒
	 * @param serviceUuids
	 *            服务uuid过滤列表，为空时不过滤
	 */
	public void scanDevice(boolean enable, long howMuchMillisTime, UUID[] serviceUuids) {
		// Example: scanDevice(true, 0, null) uses a 3000 ms timeout, reports SCAN_START, starts an
		// unfiltered scan, and after 3 s calls stopScan and reports SCAN_STOP. bleScanListener is
		// called without a null check, so it must be set first.
		if (mBle == null) {
			return;
		}
		if (howMuchMillisTime == 0) {
			howMuchMillisTime = 3 * 1000;
		}
		// new Handler() attaches to the calling thread's Looper, so this must be called from a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		if (enable) {
			// Every enabling call posts its own timer, and the timer fires whether or not the scan
			// was already stopped.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mBle != null) {
						mBle.stopScan();
						bleScanListener.bleScanStateResult(SCAN_STOP);
					}
				}
			}, howMuchMillisTime);

			if (mBle != null) {
				bleScanListener.bleScanStateResult(SCAN_START);
				if (serviceUuids == null) {
					mBle.startScan();
				} else {
					mBle.startScan(serviceUuids);
				}
			}
		} else {
			if (mBle != null) {
				// Disabling reports SCAN_STOP before it stops the scan, and no timer is posted.
				bleScanListener.bleScanStateResult(SCAN_STOP);
				mBle.stopScan();
			}
		}
	}

	/**
	 * 停止扫描
	 * 
	 * @param enable
	 */
	public void stopScanDevice(boolean enable) {
		// Unlike scanDevice(false, ...), this sends no SCAN_STOP to the scan listener, and it does
		// nothing when enable is false.
		if (mBle != null && enable) {
			mBle.stopScan();
		}
	}

	/**
	 * 连接蓝牙设备
	 * 
	 * @param address
	 * @return
	 */
	public boolean connectBleDevice(String address) {
		boolean isConnected = false;
		if (address != null && mBle != null) {
			// Each connect turns cache clearing on close back off, so
			// setShoudClearCatcheWhenCloseConnect must be called after connecting to change it.
			mBle.isShoudClearCatcheWhenCloseConnect(false);
			isConnected = mBle.requestConnect(address);
		} else {
			Log.i(TAG, "connectBleDevice...param..null");
		}
		return isConnected;
	}

	/**
	 * 断开连接蓝牙设备
	 * 
	 * @param address
	 */
	public void disconnectBleDevice(String address) {
		if (mBle != null && address != null) {
			mBle.disconnect(address);
		} else {
			Log.i(TAG, "disconnectBleDevice...param..null");
		}
	}

	public void setShoudClearCatcheWhenCloseConnect(boolean isShouldClear){
		if(mBle != null){
			mBle.isShoudClearCatcheWhenCloseConnect(isShouldClear);
		}
	}
	
	/**
	 * 往蓝牙设备写数据
	 * 
	 * @param data
	 *            写入数据
	 * @param address
	 *            设备地址
	 * @param serviceUuid
	 *            写数据的服务标识
	 * @param charaUuid
	 *            服务下位特征值标识
	 * @throws Exception
	 */
	public void writeData(byte[] data, String address, String serviceUuid, String charaUuid) throws Exception {
		if (mBle != null && address != null && serviceUuid != null && charaUuid != null) {
			// UUID.fromString throws IllegalArgumentException for a malformed UUID string. The
			// data is set on the characteristic object, and a write is then requested with it.
			BleGattCharacteristic chara = mBle.getService(address, UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(charaUuid));
			chara.setValue(data);
			mBle.requestWriteCharacteristic(address, chara, "");

		} else {
			Log.i(TAG, "writeData...param..null");
		}
	}

	/**
	 * 读取蓝牙设备数据
	 * 
	 * @param address
	 *            设备地址
	 * @param serviceUuid
	 *            读数据的服务标识
	 * @param charaUuid
	 *            服务下的位特征值标识
	 */
	public void readData(String address, String serviceUuid, String charaUuid) {
		if (mBle != null && address != null && serviceUuid != null && charaUuid != null) {
			// Only requests the read, and nothing is returned here.
			BleGattCharacteristic chara = mBle.getService(address, UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(charaUuid));
			mBle.requestReadCharacteristic(address, chara);
		} else {
			Log.i(TAG, "readData...param..null");
		}
	}

	/**
	 * 设置indication是否可监听
	 * 
	 * @param address
	 *            设备地址
	 * @param serviceUuid
	 *            服务标识
	 * @param charaUuid
	 *            服务下的位特征值标识
	 */
	public void listenIndicationChange(String address, String serviceUuid, String charaUuid) {
		if (mBle != null && address != null && serviceUuid != null && charaUuid != null) {
			BleGattCharacteristic chara = mBle.getService(address, UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(charaUuid));
			// Uses the indication request, which is separate from
			// requestCharacteristicNotification in listenNotifycationChange.
			mBle.requestIndication(address, chara);
		} else {
			Log.i(TAG, "listenIndication...param..null");
		}
	}

	/**
	 * 设置notifycation是否可监听
	 * 
	 * @param address
	 *            设备地址
	 * @param serviceUuid
	 *            服务标识
	 * @param charaUuid
	 *            服务下的位特征值标识
	 */
	public void listenNotifycationChange(String address, String serviceUuid, String charaUuid) {
		if (mBle != null && address != null && serviceUuid != null && charaUuid != null) {
			BleGattCharacteristic chara = mBle.getService(address, UUID.fromString(serviceUuid)).getCharacteristic(UUID.fromString(charaUuid));
			mBle.requestCharacteristicNotification(address, chara);
		} else {
			Log.i(TAG, "listenNotifycation...param..null");
		}
	}

	/**
	 * 判断服务是否在运行
	 */
	public static boolean isServiceRun(Context context, String serviceName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningServices returns at most 40 entries, so a service beyond them counts as not
		// running. serviceName must equal the fully qualified class name exactly.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
		int size = serviceList.size();
		for (int i = 0; i < size; i++) {
			if (serviceList.get(i).service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

}

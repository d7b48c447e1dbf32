package com.tortelin.tortelin;

import android.os.Bundle;

import com.javaground.android.AndroidBridgeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.SavedStateWorker;

public class TorteLinActivity extends AndroidBridgeActivity {

	/**
	 * Waits until the worker thread has finished, then clears the worker's thread references.
	 */
	@Override
	protected void waitForBackgroundThread() {
		boolean joined = false;
		Thread thread = SavedStateWorker.getWorkerThread();
		// An interrupt is swallowed and the join retried, so this method returns only after the
		// worker thread has ended.
		while (!joined) {
			try {
				thread.join();
				joined = true;
				// Both the setter and the field are cleared, and only after the join succeeds.
				SavedStateWorker.setWorkerThread(null);
				SavedStateWorker.workerThread = null;
			} catch (InterruptedException ie) {
			}
		}
	}
	
	
	/**
	 * Serializes the worker's state into the bundle under "savedInstance".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		if ( appInstance instanceof SavedStateWorker ) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			((SavedStateWorker) appInstance).saveState( bos);
			// This key must match the one read in onRestoreInstanceState.
			outState.putByteArray("savedInstance", bos.toByteArray());
		}
	}
	
	/**
	 * Restores the worker's state from the bytes stored under "savedInstance".
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		if ( appInstance instanceof SavedStateWorker ) {	
			
			byte[] savedState = savedInstanceState.getByteArray("savedInstance");
			ByteArrayInputStream bis = new ByteArrayInputStream( savedState);
			((SavedStateWorker) appInstance).restoreState( bis);
		}
	}
}

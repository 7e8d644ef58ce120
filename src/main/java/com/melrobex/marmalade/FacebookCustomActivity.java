/*
 * Relays the activity's result, start, stop and destroy callbacks to registered listeners after
 * the base class handles each one. Listeners sit in one list in registration order. Add and remove
 * change that list, and each callback notifies every entry in that order.
 */
package com.melrobex.marmalade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.util.ArrayList;
import java.util.List;

public class FacebookCustomActivity extends LoaderActivity {

	private final String CA_TAG = "MelrobexActivity";
	
	public interface IActivityListener {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
		
		public void onDestroy();
		
		public void onStart();
		
		public void onStop();
	}
	
	/**
	 * Duplicates are allowed and each copy is notified. Changing the list from inside a listener
	 * during a relay loop may throw ConcurrentModificationException.
	 */
	List<IActivityListener> mActivityCB;
	
	public FacebookCustomActivity() {
		mActivityCB = new ArrayList<IActivityListener>();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate()!");
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Super runs first, so listeners act only after the base class has handled the result.
		super.onActivityResult(requestCode, resultCode, data);

		for (IActivityListener ial : mActivityCB) {
			ial.onActivityResult(requestCode, resultCode, data);
		}
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		for (IActivityListener ial : mActivityCB) {
			ial.onDestroy();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		for (IActivityListener ial : mActivityCB) {
			ial.onStart();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		for (IActivityListener ial : mActivityCB) {
			ial.onStop();
		}
	}
	
	public void log(String info) {
		Log.d(CA_TAG, info);
	}
	
	public void addActivityListener(IActivityListener al) {
		mActivityCB.add(al);
	}
	
	public void removeActivityListener(IActivityListener al) {
		// Removes only the first entry equal to the argument, so a listener added twice stays
		// registered once.
		mActivityCB.remove(al);
	}
}

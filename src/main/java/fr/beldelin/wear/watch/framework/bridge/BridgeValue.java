package fr.beldelin.wear.watch.framework.bridge;

/**
 * A value shared between the service that sets it and the painter that reads it.
 */
public class BridgeValue<T> {

	protected T mValue;

	public BridgeValue(T defaultValue) {
		mValue = defaultValue;
	}

	public T get() {
		return mValue;
	}

	public void set(T value) {
		mValue = value;
	}
}

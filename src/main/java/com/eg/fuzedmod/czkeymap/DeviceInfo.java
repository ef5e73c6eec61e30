/*
 * A process-wide singleton registers once with the system InputManager and forwards every add,
 * remove or change callback to its own listeners, without looking at which device changed.
 * getInputDevices then filters the system's list down to physical gamepads, joysticks, mice and
 * alphabetic keyboards. Callers register through addListener and, when told of a change, call
 * getInputDevices or isEmpty again to rebuild their view.
 */
package com.eg.fuzedmod.czkeymap;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The game controllers, keyboards and mice connected to the phone, as the system's input manager
 * sees them. Listeners hear each time one is added, removed or changed.
 */
public class DeviceInfo implements InputManager.InputDeviceListener {

    public interface InputDeviceListener {
        void onConnectionChanged();
    }

    private static DeviceInfo instance;

    private final InputManager inputManager;
    private final List<InputDeviceListener> listeners = new ArrayList<>();

    private DeviceInfo(Context context) {
        inputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        // With a main-looper handler the callbacks arrive on the main thread, whichever thread
        // first asked for the instance.
        inputManager.registerInputDeviceListener(this, new Handler(Looper.getMainLooper()));
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later contexts are ignored once the
            // instance exists.
            instance = new DeviceInfo(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(InputDeviceListener listener) {
        // A listener added twice is kept once, so it hears each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InputDeviceListener listener) {
        listeners.remove(listener);
    }

    /** The connected gamepads, joysticks, keyboards with letters and mice. */
    public List<InputDevice> getInputDevices() {
        List<InputDevice> devices = new ArrayList<>();
        for (int id : inputManager.getInputDeviceIds()) {
            InputDevice device = inputManager.getInputDevice(id);
            if (device != null && !device.isVirtual() && isPeripheral(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public boolean isEmpty() {
        // Builds the whole filtered list each time, so the answer reflects the devices connected
        // at the moment of the call.
        return getInputDevices().isEmpty();
    }

    private static boolean isPeripheral(InputDevice device) {
        int sources = device.getSources();
        // Each source is tested as its full mask. SOURCE_GAMEPAD also holds the button class bit
        // that keyboards report, so a non-zero test alone would let an ordinary keyboard through.
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                || (sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE
                || device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_ALPHABETIC;
    }

    private void notifyChanged() {
        // Walking a copy lets a listener remove itself inside onConnectionChanged without breaking
        // the loop.
        for (InputDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionChanged();
        }
    }

    @Override
    public void onInputDeviceAdded(int deviceId) {
        notifyChanged();
    }

    @Override
    public void onInputDeviceRemoved(int deviceId) {
        notifyChanged();
    }

    @Override
    public void onInputDeviceChanged(int deviceId) {
        notifyChanged();
    }
}

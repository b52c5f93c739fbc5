// Stand-in for the AIR runtime's Java API, which no registry serves: an ActionScript value, held
// here as the plain Java value.
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() {
        return (String) value;
    }

    public boolean getAsBool() {
        // A String value throws ClassCastException here, where AIR throws
        // FRETypeMismatchException.
        return (Boolean) value;
    }
}

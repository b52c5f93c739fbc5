/*
 * Extension entry point: createContext returns a new JinChanANEContext for any context type, and
 * initialize and dispose do nothing.
 */
package com.elneren.jinchanane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class JinChanFre implements FREExtension {

    @Override
    public void initialize() {

    }

    @Override
    public FREContext createContext(String contextType) {
        return new JinChanANEContext();
    }

    @Override
    public void dispose() {

    }
}

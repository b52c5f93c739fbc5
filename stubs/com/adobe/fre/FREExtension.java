// Stand-in for the AIR runtime's Java API, which no registry serves: only the members that the
// project and the host's part call. The runtime creates the extension and asks it for contexts.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}

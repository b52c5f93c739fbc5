// Stand-in for the AIR runtime's Java API, which no registry serves: a function that ActionScript
// calls by name, with positional arguments.
package com.adobe.fre;

public interface FREFunction {
    FREObject call(FREContext context, FREObject[] args);
}

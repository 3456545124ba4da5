/*
 * Declares one hook that performs member injection into an App instance.
 */
package com.talravan;

public interface App_GeneratedInjector {

   void injectApp(App app);
}

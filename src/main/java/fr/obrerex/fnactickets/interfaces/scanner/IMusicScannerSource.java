/*
 * Music scan entry point; its listener arrives wrapped in a WeakReference.
 */
package fr.obrerex.fnactickets.interfaces.scanner;

import java.lang.ref.WeakReference;

public interface IMusicScannerSource {
    void scanMusic(WeakReference<IMusicScannerSourceListener> listener);
}

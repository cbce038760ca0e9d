package ipc;

/**
 * Callback contract for observers of option changes, with one method each for save, reset, load
 * and update, each receiving a COptionsChangedEvent.
 */
public interface OptionsChangedListener {
    void onOptionsSaved(COptionsChangedEvent ev);
    void onOptionsReset(COptionsChangedEvent ev);
    void onOptionsLoaded(COptionsChangedEvent ev);
    void onOptionsUpdated(COptionsChangedEvent ev);
}

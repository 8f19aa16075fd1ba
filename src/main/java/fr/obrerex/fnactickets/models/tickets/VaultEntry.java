/*
 * Pairs a download state with a file path, both fixed at construction; entries in DOWNLOADING or
 * ERROR state carry a null path.
 */
package fr.obrerex.fnactickets.models.tickets;

public class VaultEntry {

    private VaultEntryState mVaultEntryState;
    private String mFileUri;

    public VaultEntry(VaultEntryState state, String fileUri) {
        mVaultEntryState = state;
        mFileUri = fileUri;
    }

    public VaultEntryState getVaultEntryState() {
        return mVaultEntryState;
    }

    public String getFileUri() {
        return mFileUri;
    }

    public boolean isReady() {
        return VaultEntryState.READY == mVaultEntryState;
    }
}

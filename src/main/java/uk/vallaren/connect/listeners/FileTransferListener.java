package uk.vallaren.connect.listeners;

/**
 * File transfer to the tracker (Rock7Connection.fileListener).
 */
public interface FileTransferListener {
    /** Progress of the file being sent. */
    void onFileTransferProgress(int current, int max);

    /** The transfer failed. */
    void onFileTransferError();

    /** The file was sent whole. */
    void onFileTransferComplete();
}

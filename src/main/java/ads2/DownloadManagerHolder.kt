/*
 * Wraps a single DownloadManager instance so it can be passed around.
 */
package ads2

class DownloadManagerHolder(val downloadManager: DownloadManager)

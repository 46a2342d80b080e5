/*
 * Supplies the rows of the Logz screen in one of two modes, chosen by the screen's grabberStatus.
 * In the default mode each row is one record from the log store's cache for the chosen indexDate.
 * A row shows either an info line for a marker record or a checkable hour with its size. While
 * downloading there are at most two rows, the current download and the current upload, and any
 * other status gives an empty list. The hour checkboxes edit their records through
 * LogzCheckListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.vallaren.connect.LogIndexRecord;
import uk.vallaren.connect.messenger.logs.LogFileEntry;
import uk.vallaren.connect.messenger.logs.LogGrabberStatus;
import uk.vallaren.connect.messenger.logs.LogListingEntry;
import uk.vallaren.connect.r7connect.R;

class LogzAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Provides all the state read here and serves as the Context for inflation and size
     * formatting.
     */
    final Logz logz;

    public LogzAdapter(Logz logz) {
        this.logz = logz;
        inflater = (LayoutInflater) logz.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * The default mode counts nothing until indexDate is set. The downloading mode counts one row
     * for a current download and one for a current upload, so both present gives 2 and only an
     * upload gives 1.
     */
    public int getCount() {

        if (logz.grabberStatus == LogGrabberStatus.LogGrabberStatusDefault && logz.indexDate != null)
            return logz.logStore.getCache().get(logz.indexDate).size();
        if (logz.grabberStatus == LogGrabberStatus.LogGrabberStatusDownloading) {
            int result = 0;
            if (logz.logStore.getCurrentDownload() != null)
                result++;
            if (logz.logStore.getCurrentUpload() != null)
                result++;
            return result;
        }

        return 0;
    }

    /**
     * Items and ids are unused, because getView reads the records from the log store itself.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    /**
     * A new row is inflated on every call in both modes, so convertView is never reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (logz.grabberStatus == LogGrabberStatus.LogGrabberStatusDefault) {
            // The cache entry is copied into a list so it can be indexed by position, so rows
            // follow that collection's iteration order.
            LogIndexRecord record = (LogIndexRecord) com.google.common.collect.Lists.newArrayList(logz.logStore.getCache().get(logz.indexDate)).get(position);

            // Marker record types get a one-line info row in place of an hour row.
            if ((record instanceof LogListingEntry) || (record instanceof LogFileEntry)) {
                convertView = inflater.inflate(R.layout.logz_info, parent, false);
                TextView desc = (TextView) convertView.findViewById(R.id.description);
                if (record instanceof LogListingEntry) {
                    desc.setText("No Logs Found");
                } else {
                    if (record instanceof LogFileEntry) {
                        desc.setText("Requesting Index");
                    }
                }

            } else {
                convertView = inflater.inflate(R.layout.logz_date_row, parent, false);

                CheckBox hourBox = (CheckBox) convertView.findViewById(R.id.name);
                TextView sizeText = (TextView) convertView.findViewById(R.id.description);
                // The hour is shown as an hour label, so 14 becomes "14:00". The checkbox edits
                // the record tagged to it.
                hourBox.setText(record.getHour() + ":00");
                hourBox.setChecked(record.getComplete());
                hourBox.setTag(record);
                // The listener is attached after setChecked, so setting the initial state is not
                // written back to the record; the listener finds the record through the tag.
                hourBox.setOnCheckedChangeListener(new LogzCheckListener(this));
                // The size is shown as a short file size in bytes, for example 2048 as about
                // 2.0 kB.
                sizeText.setText(Formatter.formatShortFileSize(logz, record.getSize().intValue()));
            }
        }

        if (logz.grabberStatus == LogGrabberStatus.LogGrabberStatusDownloading) {
            convertView = inflater.inflate(R.layout.logz_download_row, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView desc = (TextView) convertView.findViewById(R.id.current);
            TextView perc = (TextView) convertView.findViewById(R.id.progress);
            TextView est = (TextView) convertView.findViewById(R.id.estimate);
            ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // Row 0 is the download when one exists. Any other row, or row 0 when there is no
            // download, shows the upload, so both present gives the download row followed by the
            // upload row.
            if (position == 0 && logz.logStore.getCurrentDownload() != null) {
                LogIndexRecord current = logz.logStore.getCurrentDownload();
                // This is the buffered length against the size. For example, 512 of 2048
                // gives 25, and the cast to int truncates.
                int percentage = (int) ((double) ((double) current.getBuffer().length() / (double) current.getSize().intValue()) * 100);
                title.setText("Downloading from Tracker");
                desc.setText(current.getTitle() + "  [" + current.getHour() + ":00]");
                perc.setText(percentage + "%");
                pb.setProgress(percentage);
                est.setText("Total Estimated: " + logz.logStore.estimateRemainingTime());
            } else {
                // Upload rows show no percentage or estimate, and their progress bar is empty.
                LogIndexRecord current = logz.logStore.getCurrentUpload();
                title.setText("Uploading");
                desc.setText(current.getTitle() + "  [" + current.getHour() + ":00]");
                perc.setText("");
                est.setText("");
                pb.setProgress(0);
            }

        }


        return convertView;
    }
}

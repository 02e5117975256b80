/*
 * Names one history entry to delete by historyId, which is null until set.
 */
package com.taltevo.rest.family;

public class DeleteHistoryByIdCommand {
    private Long historyId;

    public Long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
}

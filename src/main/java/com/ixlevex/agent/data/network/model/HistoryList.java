package com.ixlevex.agent.data.network.model;

/**
 * Only a field type of HistoryDatumList; no code reads into it, so it maps no keys and Gson skips the object's
 * contents.
 */
public class HistoryList {
}

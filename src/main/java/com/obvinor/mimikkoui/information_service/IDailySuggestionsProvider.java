package com.obvinor.mimikkoui.information_service;

/**
 * Daily suggestions provider
 */
public interface IDailySuggestionsProvider {

}

/*
 * Names the action types stored in audit rows; each constant carries the int written to
 * AuditHistory.actionType.
 */
package com.zallavia.paracloud.constant;

/**
 * The action types of the audit history
 * 
 *
 */
public enum PCActionTypes {

	LICENSE_KEY(1);

	private int actionTypeValue;

	private PCActionTypes(int actionTypeValue) {
		this.actionTypeValue = actionTypeValue;
	}

	public int getActionTypeValue() {
		return actionTypeValue;
	}
}

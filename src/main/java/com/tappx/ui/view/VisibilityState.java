/*
 * Lists the three visibility modes: visible, transparent or disabled.
 */
package com.tappx.ui.view;

enum VisibilityState {
	VISIBLE, TRANSPARENT, DISABLED
}

/*
 * A ToFrame action that keeps the base Action's Uri loading and its empty run.
 */
package com.dorderia.tapreader.action;

public final class ToFrameAction extends Action {
}

/*
 * Sealed base for retrospect rows; the adapter picks each row's view type by subclass.
 */
package com.weldavio.meiji.ui.retrospect.view.adapter

sealed class RetrospectItem

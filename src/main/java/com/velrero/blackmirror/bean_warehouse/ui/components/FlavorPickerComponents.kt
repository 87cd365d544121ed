package com.velrero.blackmirror.bean_warehouse.ui.components
import androidx.compose.runtime.Composable
import app.beans.FlavorCategory
@Composable fun FlavorPickerBottomSheet(categories: List<FlavorCategory>, initialSelection: List<String>, onDismissRequest: () -> Unit, onConfirm: (List<String>) -> Unit, maxSelection: Int = 10) {}

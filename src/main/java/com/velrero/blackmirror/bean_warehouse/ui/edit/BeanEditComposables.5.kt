package com.velrero.blackmirror.bean_warehouse.ui.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrero.blackmirror.R
import com.velrero.blackmirror.ui.compose.components.appText
import com.velrero.blackmirror.ui.compose.components.theme.AppThemeColors

// ── Color constants ─────────────────────────────────────────────────────────────

val PageBackgroundColor = Color(0xFF050505)
val HeroBackgroundColor = Color(0xFF121214)
val ColorAccent = Color(0xFF0A0A0C)
val AccentColor = Color(0xFF4B5563)
val ColorGold = Color(0xFF1F2937)

// ── Sensory Card ───────────────────────────────────────────────────────────────

@Composable
fun SensoryCard(
    rating: Int,
    tags: String,
    note: String,
    onRatingChange: (Int) -> Unit,
    onTagsClick: () -> Unit,
    onNoteChange: (String) -> Unit,
) {
    // Splits on both the ASCII comma and the full-width comma, then trims and drops blanks, so
    // "floral， citrus,, " gives ["floral", "citrus"].
    val tagList = tags.split(",", "，").map { it.trim() }.filter { it.isNotBlank() }
    // A tags string holding only separators or spaces yields an empty list and so shows the hint
    // label.
    val tagLabel = if (tagList.isNotEmpty()) R.string.bean_edit_flavor_count else R.string.bean_edit_flavor_hint

    // Both its modifier and its focus callback go on the note field below; attaching only one
    // would leave it without focus changes.
    val fieldState = rememberKeyboardAvoidance()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(HeroBackgroundColor)
            .border(1.dp, AppThemeColors.Primary, RoundedCornerShape(12.dp))
            .padding(17.dp),
    ) {
        // Header: left title, right stars (composed together)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appText(
                text = stringResource(R.string.bean_edit_rating),
                color = AppThemeColors.Secondary,
                fontSize = 14.sp,
            )
            // Takes the leftover width, pushing the stars to the right edge.
            Spacer(Modifier.weight(1f))
            starRating(rating, onRatingChange)
        }

        Spacer(Modifier.height(16.dp))

        CardDivider()

        Spacer(Modifier.height(16.dp))

        // Flavor section header
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appText(
                text = stringResource(R.string.bean_edit_flavor),
                color = AppThemeColors.Secondary,
                fontSize = 14.sp,
            )
            // Pushes the tag label and chevron to the right edge.
            Spacer(Modifier.weight(1f))
            // Only the label text is clickable; the chevron next to it is not.
            appText(
                text = stringResource(tagLabel),
                color = AppThemeColors.Secondary,
                fontSize = 12.sp,
                modifier = Modifier.clickable(onClick = onTagsClick),
            )
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AccentColor,
            )
        }

        Spacer(Modifier.height(12.dp))

        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Gets the filtered list, not the raw string, so empty entries never become chips.
            SensoryTagsContent(tags = tagList, onTagsClick)
        }

        Spacer(Modifier.height(16.dp))

        CardDivider()

        Spacer(Modifier.height(16.dp))

        // Note
        appText(
            text = stringResource(R.string.bean_edit_note),
            color = AppThemeColors.Secondary,
            fontSize = 14.sp,
        )

        Spacer(Modifier.height(8.dp))

        // Padding comes last so the 13dp inset sits inside the border and fill; clip precedes
        // background so the fill follows the 12dp corners.
        BasicTextField(
            value = note,
            onValueChange = onNoteChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .then(fieldState.modifier)
                .onFocusChanged(fieldState::onFocusChanged)
                .clip(RoundedCornerShape(12.dp))
                .background(ColorAccent)
                .border(1.dp, ColorGold, RoundedCornerShape(12.dp))
                .padding(13.dp),
            textStyle = TextStyle(
                fontSize = 13.sp,
                color = AppThemeColors.White,
                lineHeight = 19.5.sp,
            ),
            cursorBrush = SolidColor(AppThemeColors.Accent),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The placeholder shows only for a truly empty note; a note of spaces hides
                    // it. It is drawn before innerTextField so typed text and cursor sit on top.
                    if (note.isEmpty()) {
                        appText(
                            stringResource(R.string.bean_edit_note_placeholder),
                            color = AccentColor,
                            fontSize = 13.sp,
                        )
                    }
                    innerTextField()
                }
            },
        )
    }
}

// ── Small Choice Chip ─────────────────────────────────────────────────────────

@Composable
fun SmallChoiceChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A 14dp radius is half the 28dp height, giving a pill shape. Clip precedes background and
    // clickable so both the fill and the click ripple stay within it.
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (selected) AppThemeColors.Accent.copy(alpha = 0.15f) else Color.Transparent,
            )
            .border(
                1.dp,
                if (selected) AppThemeColors.Accent else AccentColor,
                RoundedCornerShape(14.dp),
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 13.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Kept to one unwrapped line so the chip never grows past 28dp.
        appText(
            text = label,
            color = if (selected) AppThemeColors.Accent else AppThemeColors.Secondary,
            fontSize = 10.sp,
            lineHeight = 15.sp,
            softWrap = false,
            maxLines = 1,
        )
    }
}

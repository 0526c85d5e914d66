/*
 * Builds the fixed set of StyleSettings a screen draws with, one object per role such as title,
 * focus, pressed or hover, and hands each out through a getter. Insets and spacing are the same
 * for every theme, and the style number then picks one of three colour themes. Each getter returns
 * the stored object itself, so a caller that sets values on one changes it for every user of this
 * StyleSet.
 */
package unnamed;

public final class StyleSet
{
	private int style;
	private StyleSettings titleStyle;
	private StyleSettings textStyle;
	private StyleSettings focusStyle;
	private StyleSettings normalStyle;
	private StyleSettings plainStyle;
	private StyleSettings selectedStyle;
	private StyleSettings marginStyle;
	private StyleSettings paddingStyle;
	private StyleSettings borderStyle;
	private StyleSettings pressedStyle;

	private StyleSettings disabledStyle;
	private StyleSettings hoverStyle;

	public StyleSet(int style)
	{
		this.style = 0;

		this.style = style;

		// normalStyle and plainStyle get no colours in any theme, so they keep the StyleSettings
		// defaults.
		titleStyle = new StyleSettings(new Insets(3));
		normalStyle = new StyleSettings(new Insets(2, 2, 2, 2));
		plainStyle = new StyleSettings(new Insets(2, 2, 2, 0));
		focusStyle = new StyleSettings(new Insets(1, 2, 1, 2));
		selectedStyle = new StyleSettings(new Insets(6, 3, 6, 3));
		// Spacing 2 is set only on the selected, margin, padding and border roles.
		selectedStyle.setSpacing(2);

		marginStyle = new StyleSettings(new Insets(3, 3, 3, 3));
		marginStyle.setSpacing(2);

		paddingStyle = new StyleSettings(new Insets(0, 0, 3, 0));
		paddingStyle.setSpacing(2);

		borderStyle = new StyleSettings(new Insets(0, 0, 0, 0));
		borderStyle.setSpacing(2);

		textStyle = new StyleSettings(new Insets(3));

		pressedStyle = new StyleSettings(new Insets(4));
		disabledStyle = new StyleSettings(new Insets(4));
		hoverStyle = new StyleSettings(new Insets(4, 6, 4, 6));

		// Values 1 to 3 pick a theme; any other value leaves every colour at its StyleSettings
		// default. In each theme the focus, selected, margin, padding, border and pressed roles
		// share one background and one foreground.
		switch (style)
		{
		// Each theme varies three colours: the title background, which hover reuses as its
		// foreground; the shared foreground; and the text background, which is also the pressed
		// border and the disabled and hover shadow.
		case 1:
		{
			titleStyle.setBgColor(13391274);

			focusStyle.setBgColor(16776930);
			focusStyle.setFgColor(15914217);

			selectedStyle.setBgColor(16776930);
			selectedStyle.setFgColor(15914217);

			marginStyle.setBgColor(16776930);
			marginStyle.setFgColor(15914217);

			paddingStyle.setBgColor(16776930);
			paddingStyle.setFgColor(15914217);

			borderStyle.setBgColor(16776930);
			borderStyle.setFgColor(15914217);

			textStyle.setBgColor(14387395);

			pressedStyle.setBgColor(16776930);
			pressedStyle.setFgColor(15914217);
			pressedStyle.setBorderColor(14387395);

			// The disabled background and foreground, the disabled and hover border, and the hover
			// background have the same values in all three themes.
			disabledStyle.setBgColor(16777215);
			disabledStyle.setFgColor(16777215);

			disabledStyle.setBorderColor(12303291);
			disabledStyle.setShadowColor(14387395);

			hoverStyle.setBgColor(13750737);
			hoverStyle.setFgColor(13391274);
			hoverStyle.setBorderColor(12303291);
			hoverStyle.setShadowColor(14387395);
		}
		break;

		// Same arrangement as theme 1, with its own title, foreground and text values.
		case 2:
		{
			titleStyle.setBgColor(16420916);

			focusStyle.setBgColor(16776930);
			focusStyle.setFgColor(16638151);

			selectedStyle.setBgColor(16776930);
			selectedStyle.setFgColor(16638151);

			marginStyle.setBgColor(16776930);
			marginStyle.setFgColor(16638151);

			paddingStyle.setBgColor(16776930);
			paddingStyle.setFgColor(16638151);

			borderStyle.setBgColor(16776930);
			borderStyle.setFgColor(16638151);

			textStyle.setBgColor(16564622);

			pressedStyle.setBgColor(16776930);
			pressedStyle.setFgColor(16638151);
			pressedStyle.setBorderColor(16564622);

			disabledStyle.setBgColor(16777215);
			disabledStyle.setFgColor(16777215);
			disabledStyle.setBorderColor(12303291);
			disabledStyle.setShadowColor(16564622);

			hoverStyle.setBgColor(13750737);
			hoverStyle.setFgColor(16420916);
			hoverStyle.setBorderColor(12303291);
			hoverStyle.setShadowColor(16564622);
		}
		break;

		// Same arrangement again, with a third set of title, foreground and text values.
		case 3:
		{
			titleStyle.setBgColor(8960853);

			focusStyle.setBgColor(16776930);
			focusStyle.setFgColor(14412492);

			selectedStyle.setBgColor(16776930);
			selectedStyle.setFgColor(14412492);

			marginStyle.setBgColor(16776930);
			marginStyle.setFgColor(14412492);

			paddingStyle.setBgColor(16776930);
			paddingStyle.setFgColor(14412492);

			borderStyle.setBgColor(16776930);
			borderStyle.setFgColor(14412492);

			textStyle.setBgColor(12836266);

			pressedStyle.setBgColor(16776930);
			pressedStyle.setFgColor(14412492);
			pressedStyle.setBorderColor(12836266);

			disabledStyle.setBgColor(16777215);
			disabledStyle.setFgColor(16777215);
			disabledStyle.setBorderColor(12303291);
			disabledStyle.setShadowColor(12836266);

			hoverStyle.setBgColor(13750737);
			hoverStyle.setFgColor(8960853);
			hoverStyle.setBorderColor(12303291);
			hoverStyle.setShadowColor(12836266);
		}

		break;
		}
	}

	/**
	 * Returns the theme number passed to the constructor.
	 */
	public final int getStyle()
	{
		return style;
	}

	public final StyleSettings getTitleStyle()
	{
		return titleStyle;
	}

	public final StyleSettings getTextStyle()
	{
		return textStyle;
	}

	public final StyleSettings getFocusStyle()
	{
		return focusStyle;
	}

	public final StyleSettings getNormalStyle()
	{
		return normalStyle;
	}

	public final StyleSettings getPlainStyle()
	{
		return plainStyle;
	}

	public final StyleSettings getSelectedStyle()
	{
		return selectedStyle;
	}

	public final StyleSettings getPaddingStyle()
	{
		return paddingStyle;
	}

	public final StyleSettings getBorderStyle()
	{
		return borderStyle;
	}

	public final StyleSettings getMarginStyle()
	{
		return marginStyle;
	}

	public final StyleSettings getPressedStyle()
	{
		return pressedStyle;
	}

	public final StyleSettings getDisabledStyle()
	{
		return disabledStyle;
	}

	public final StyleSettings getHoverStyle()
	{
		return hoverStyle;
	}
}

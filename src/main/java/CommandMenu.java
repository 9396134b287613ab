/**
 * A pop-up list of text commands: after the base list handles a key, a fire press sends the
 * selected item's commandId to screen.owner.onCommand.
 */
public final class CommandMenu extends ItemList {
	public CommandMenu(ScreenManager owner, int x, int y) {
		super(owner, x, y, 0, 0);
	}

	public final void addCommand(String label, int cmd) {
		System.out.println("CommandMenu.addCommand() - in");
		CommandItem item = new CommandItem(screen, label, cmd);

		// Read before addItem, which overwrites the item's width with the list's inner width.
		int iWidth = item.width;

		super.addItem(item);

		if (this.width < iWidth + 2 * padding) {
			this.width = iWidth + 2 * padding;
		}

		this.height = contentHeight + padding;
		System.out.println("CommandMenu.addCommand() - out");
	}

	public final boolean handleKey(int key) {
		boolean ret = super.handleKey(key);

		if (ScreenManager.firePressed && selected != null) {
			CommandItem item = (CommandItem) selected;
			screen.owner.onCommand(item.commandId);
		}

		return ret;
	}
}

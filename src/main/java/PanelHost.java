/**
 * Owner of a ScreenManager: it is told of removed panels and of chosen commands.
 */
public interface PanelHost {
	/**
	 * Called when a panel leaves the stack; StartScreen pushes the main menu again once nothing is
	 * left.
	 */
	public void onPanelRemoved(Panel panel);

	public void onCommand(int cmd);

	public boolean contains(Panel panel);
}

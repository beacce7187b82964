/*
 * Stand-in for BadgeView (q.rorbin.badgeview), which no registry serves: a number badge bound to a
 * view.
 */
package q.rorbin.badgeview;

public interface Badge {
    /** Shows the number; 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);
}

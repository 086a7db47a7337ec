/*
 * Holds the Slack channel ID, tagged user IDs and bot token, each with a default.
 */
package feedback

data class FeedbackConfiguration(
    val slackChannelId: String = "YOUR_SLACK_CHANNEL_ID",
    val taggedUserIds: List<String> = emptyList(),
    val slackToken: String = "YOUR_SLACK_BOT_TOKEN",
)

package state;

/**
 * State of the start-up attestation (anti-piracy check): Loading while it runs, then Clean, Error
 * (something was found) or Canceled (the check could not run).
 */
public abstract class CheckState {
    CheckState() {
    }
}

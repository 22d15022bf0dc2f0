/*
 * Single-method contract: implementers supply eventResume, which takes no arguments and returns
 * nothing.
 */
package app.match.board;

public interface Resumable
{
  void eventResume();
}
